// Stand-in for libGDX's input.GestureDetector (obfuscated as b.c.a.m.a_2); the app uses only its nested
// GestureAdapter (b_2), and the stand-in delivers no gestures.
package b.c.a.m;

public class a_2 {
    /** GestureAdapter */
    public static class b_2 {
    }
}
