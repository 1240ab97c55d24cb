/*
 * Finishes an animated pop driven by a ViewPropertyAnimator. When the animation ends, it posts a
 * runnable to the stack. On a later UI pass that runnable sets the leaving window's layer type
 * back to none and then calls completePop. Cancellation does no work of its own.
 */
package app.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.util.DisplayUtil;

public class PopAnimatorListener extends AnimatorListenerAdapter {

    public final WindowStack stack;
    public final AppWindow leavingWindow;
    public final AppWindow enteringWindow;

    public PopAnimatorListener(WindowStack stack, AppWindow leavingWindow, AppWindow enteringWindow) {
        this.stack = stack;
        this.leavingWindow = leavingWindow;
        this.enteringWindow = enteringWindow;
    }


    @Override
    public void onAnimationEnd(Animator animation) {

        stack.post(new PopAnimatorEndRunnable());
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }


    public class PopAnimatorEndRunnable implements Runnable {
        @Override
        public void run() {
            DisplayUtil.setLayerType(leavingWindow, View.LAYER_TYPE_NONE);
            stack.completePop(leavingWindow, enteringWindow);
        }
    }

}
