/*
 * Serves as the activity's root view. It holds a TouchFrame container for WindowStacks, with an
 * overlay FrameLayout added after it and so drawn above it. showStack either makes a stack current
 * or adds it invisible. Making it current hides every other stack and tells the old and new root
 * and top windows about the switch. Each layout change refreshes the screen and window sizes
 * stored in DisplayUtil.
 */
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

public final class RootLayout extends FrameLayout {
    public FrameLayout.LayoutParams matchParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    );

    public WindowStack currentStack;
    public TouchFrame container;
    public FrameLayout overlay;
    /**
     * This metrics object is static, so every RootLayout shares it. It is refilled on each changed
     * layout.
     */
    public final static DisplayMetrics metrics = new DisplayMetrics();

    public RootLayout(Context context) {
        super(context);

        container = new TouchFrame(context);
        addView(container, matchParams);
        overlay = new FrameLayout(context);
        // The overlay gets a fresh params object, so the two children do not share one
        // LayoutParams instance.
        matchParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(overlay, matchParams);
    }

    public void showStack(WindowStack stack, int index, boolean clearHistory) {
        // The new stack's root gets code 14 on both branches, before anything else happens.
        stack.getRootWindow().onWindowStateChange(14);
        if (clearHistory) {
            // An index of -1 appends the stack at the end, so it is drawn above earlier stacks.
            container.addView(stack, index);
            for (int i = 0, size = container.getChildCount(); i < size; i++) {
                if (stack == container.getChildAt(i)) {
                    // The stack that was current loses its animations and gets code 11 on its root
                    // window, and on its top window when that is a different window.
                    if (currentStack != null) {
                        currentStack.getRootWindow().clearAnimation();
                        currentStack.getRootWindow().onWindowStateChange(11);
                        if (currentStack.getStackTopWindow() != currentStack.getRootWindow()) {
                            currentStack.getStackTopWindow().clearAnimation();
                            currentStack.getStackTopWindow().onWindowStateChange(11);
                        }
                    }
                    currentStack = stack;
                    // The new current stack sends code 8 to its root, and to its top window only
                    // when that is a different window, so no window gets 8 twice.
                    stack.getRootWindow().onWindowStateChange(8);
                    if (currentStack.getRootWindow() != currentStack.getStackTopWindow()) {
                        currentStack.getStackTopWindow().onWindowStateChange(8);
                    }
                    currentStack.setVisibility(VISIBLE);
                }
            }
            for (int i = 0, size = container.getChildCount(); i < size; i++) {
                View child = container.getChildAt(i);
                if (child != null) {
                    if (!(stack == child)) {
                        // The other stacks are set INVISIBLE rather than GONE, so they keep their
                        // place in layout.
                        child.setVisibility(INVISIBLE);
                    }
                }
            }
        } else {
            // The stack is made invisible before it is added, so it never appears for a frame.
            stack.setVisibility(INVISIBLE);
            container.addView(stack, index);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            {
                Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
                DisplayUtil.screenWidth = display.getWidth();
                DisplayUtil.screenHeight = display.getHeight();
                // Window size comes from this view's own bounds, and screen size from the default
                // display.
                DisplayUtil.windowWidth = right - left;
                DisplayUtil.windowHeight = bottom - top;
                display.getMetrics(metrics);
                // The status bar height is derived as display height minus view height. A 2340 px
                // display with a 2260 px root gives 80.
                DisplayUtil.statusBarHeight = DisplayUtil.screenHeight - DisplayUtil.windowHeight;
            }
        }
    }


    /**
     * Each override only calls the FrameLayout version, so touch and drawing behave as in a plain
     * FrameLayout.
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
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return super.onTouchEvent(ev);
        }
    }
}
