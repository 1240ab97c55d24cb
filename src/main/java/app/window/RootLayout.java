package app.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.DisplayUtil;

/**
 * Window stacks go in container. overlay is added after it, so it draws above them.
 */
public final class RootLayout extends FrameLayout {
    public FrameLayout.LayoutParams matchParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    );

    public WindowStack currentWindow;
    public TouchFrame container;
    public FrameLayout overlay;
    public final static DisplayMetrics metrics = new DisplayMetrics();

    public RootLayout(Context context) {
        super(context);

        container = new TouchFrame(context);
        addView(container, matchParams);
        overlay = new FrameLayout(context);
        // A fresh instance, so overlay doesn't share one LayoutParams object with container.
        matchParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(overlay, matchParams);
    }

    /**
     * State 14 is always sent to the new root. With clearHistory the stack becomes current: the
     * old root and top get state 11, the new ones get 8, and every other child is hidden. Without
     * it the stack is only added, invisible. index -1 appends.
     */
    public void showWindow(WindowStack window, int index, boolean clearHistory) {
        window.getRootWindow().onWindowStateChange(14);
        if (clearHistory) {
            container.addView(window, index);
            for (int i = 0, size = container.getChildCount(); i < size; i++) {
                // Finds the stack just added by identity; other children are handled in the next
                // loop.
                if (window == container.getChildAt(i)) {
                    if (currentWindow != null) {
                        currentWindow.getRootWindow().clearAnimation();
                        currentWindow.getRootWindow().onWindowStateChange(11);
                        if (currentWindow.getStackTopWindow() != currentWindow.getRootWindow()) {
                            currentWindow.getStackTopWindow().clearAnimation();
                            currentWindow.getStackTopWindow().onWindowStateChange(11);
                        }
                    }
                    currentWindow = window;
                    window.getRootWindow().onWindowStateChange(8);
                    if (currentWindow.getRootWindow() != currentWindow.getStackTopWindow()) {
                        currentWindow.getStackTopWindow().onWindowStateChange(8);
                    }
                    currentWindow.setVisibility(VISIBLE);
                }
            }
            for (int i = 0, size = container.getChildCount(); i < size; i++) {
                View child = container.getChildAt(i);
                if (child != null) {
                    if (!(window == child)) {
                        child.setVisibility(INVISIBLE);
                    }
                }
            }
        } else {
            window.setVisibility(INVISIBLE);
            container.addView(window, index);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            {
                // getContext() must be an Activity or this cast throws.
                Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
                DisplayUtil.screenWidth = display.getWidth();
                DisplayUtil.screenHeight = display.getHeight();
                DisplayUtil.windowWidth = right - left;
                DisplayUtil.windowHeight = bottom - top;
                display.getMetrics(metrics);
                float density = metrics.density;
                // The window size comes from this layout's bounds, and the difference is taken as
                // the status bar; for example 1920 - 1845 = 75.
                DisplayUtil.statusBarHeight = DisplayUtil.screenHeight - DisplayUtil.windowHeight;
            }
        }
    }


    /**
     * These overrides only call super.
     */
    public static class TouchFrame extends FrameLayout {

        public TouchFrame(Context context) {
            super(context);
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            boolean intercepted = super.onInterceptTouchEvent(ev);
            return intercepted;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            boolean consumed = super.onTouchEvent(ev);
            return consumed;
        }
    }
}
