/*
 * A FrameLayout that keeps a stack of AppWindows in step with its child views. It starts with a
 * root window that is both its first child and the bottom of the stack. Navigator changes the list
 * and adds views. completePush and completePop then finish a transition by removing or hiding the
 * old window's view and sending the final state codes. They are called at the end of the animated
 * paths.
 */
package app.window;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import app.util.FileUtil;

import java.util.Stack;

public class WindowStack extends FrameLayout {

    public Stack<AppWindow> windows = new Stack<AppWindow>();
    public AppWindow root;

    public WindowStack(Context context, AppWindow startWindow) {
        super(context);
        root = startWindow;
        this.addView(root);
        windows.push(root);
    }

    public AppWindow getRootWindow() {
        return root;
    }

    public AppWindow getStackTopWindow() {
        return windows.peek();
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }


    public void completePush(AppWindow enteringWindow, AppWindow leavingWindow) {

        // Both windows must be non-null; otherwise nothing happens.
        if (enteringWindow == null || leavingWindow == null)
            return;

        if (enteringWindow.config.popPrevious && windows.size() > 1) {
            leavingWindow.onWindowStateChange(3);
            removeView(leavingWindow);
            // Removal is by identity and does nothing when Navigator has already popped this
            // window from the list. The view is still removed.
            windows.remove(leavingWindow);
            leavingWindow.onWindowStateChange(13);
            leavingWindow.onWindowStateChange(4);
        } else {
            leavingWindow.onWindowStateChange(5);
            // The covered window gets code 5 and is set visible, then set GONE only when the
            // entering window's hideBelow is set.
            leavingWindow.setVisibility(VISIBLE);
            if (enteringWindow.config.hideBelow) {
                leavingWindow.setVisibility(GONE);
            }
        }
        // The entering window always ends with code 1, in either case.
        enteringWindow.onWindowStateChange(1);
    }


    public void completePop(AppWindow leavingWindow, AppWindow enteringWindow) {
        if (null != leavingWindow && null != enteringWindow) {
            // The leaving view is removed before the entering window gets code 2 and becomes
            // visible. The leaving window then gets 13 and 4, in that order.
            removeView(leavingWindow);
            enteringWindow.onWindowStateChange(2);
            enteringWindow.setVisibility(VISIBLE);
            leavingWindow.onWindowStateChange(13);
            leavingWindow.onWindowStateChange(4);
        }
        // cleanUp runs even when either window is null.
        FileUtil.cleanUp();
    }


}
