/*
 * Defines a minimal fling-scrolling contract and one implementation that forwards each call to
 * Android's OverScroller. A caller starts motion with fling, then on each frame calls
 * computeScrollOffset and, while it returns true, reads getCurrentX and getCurrentY; forceFinished
 * stops the motion early.
 */
package app.scroll;

import android.content.Context;
import android.widget.OverScroller;

public abstract class Scroller {
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);
    public abstract void forceFinished(boolean finished);
    public abstract boolean computeScrollOffset();
    public abstract int getCurrentX();
    public abstract int getCurrentY();

    public static class OverScrollerScroller extends Scroller {
        /**
         * Public, so code holding the adapter can reach OverScroller methods the abstract type
         * does not expose.
         */
        public OverScroller scroller;

        public OverScrollerScroller(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public int getCurrentX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrentY() {
            return scroller.getCurrY();
        }
    }
}
