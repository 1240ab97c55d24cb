// Stand-in for libGDX's input.GestureDetector (obfuscated as b.c.a.m.a_2): the input processor that turns a
// touch down and up within the touch slop into a tap for its listener, the nested GestureAdapter (b_2).
package b.c.a.m;

public class a_2 {
    /** How far, in pixels, the touch may move between down and up and still be a tap. */
    public final float slop;
    public final b_2 listener;
    private boolean down;
    private float downX, downY;

    public a_2(float slop, b_2 listener) {
        this.slop = slop;
        this.listener = listener;
    }

    public boolean touchDown(float x, float y) {
        down = true;
        downX = x;
        downY = y;
        return false;
    }

    public boolean touchUp(float x, float y) {
        boolean tap = down && Math.abs(x - downX) <= slop && Math.abs(y - downY) <= slop;
        down = false;
        // Count is always 1 here; libGDX counts taps in quick succession.
        return tap && listener.tap(x, y, 1, 0);
    }

    /** GestureAdapter */
    public static class b_2 {
        /** tap(x, y, count, button) */
        public boolean tap(float x, float y, int count, int button) {
            return false;
        }
    }
}
