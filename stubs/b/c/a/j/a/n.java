// Stand-in for libGDX's AndroidInput (unnamed in the obfuscated build); the stand-in delivers no input events.
package b.c.a.j.a;

public class n {
    /** keyboardAvailable */
    public boolean D;
}
