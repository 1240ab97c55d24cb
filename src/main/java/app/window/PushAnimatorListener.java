/*
 * Finishes an animated push driven by a ViewPropertyAnimator. When the animation ends, it posts a
 * runnable that sets the entering window's layer type back to none, then calls completePush with
 * the entering and leaving windows. Cancellation does no work of its own.
 */
package app.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.util.DisplayUtil;

public class PushAnimatorListener extends AnimatorListenerAdapter {

    public final WindowStack stack;
    public final AppWindow enteringWindow;
    public final AppWindow leavingWindow;

    public PushAnimatorListener(WindowStack stack, AppWindow enteringWindow, AppWindow leavingWindow) {
        this.stack = stack;
        this.enteringWindow = enteringWindow;
        this.leavingWindow = leavingWindow;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        stack.post(new PushAnimatorEndRunnable());
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }


    public class PushAnimatorEndRunnable implements Runnable {
        @Override
        public void run() {
            DisplayUtil.setLayerType(enteringWindow, View.LAYER_TYPE_NONE);
            stack.completePush(enteringWindow, leavingWindow);
        }
    }

}
