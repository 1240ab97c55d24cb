// Stand-in for libGDX's Files interface (obfuscated as b.c.a.c_2) with its FileType enum (a_2).
package b.c.a;

public interface c_2 {
    /** FileType: the stand-in reads Internal files (Android assets) only. */
    enum a_2 {
        Internal
    }
}
