/*
 * Finishes an animated push when a view Animation ends. It posts a runnable to the stack so that
 * completePush runs on a later UI-thread pass. The constructor takes the entering window before
 * the leaving one, matching the order Navigator passes them.
 */
package app.window;

import android.view.animation.Animation;

public class PushAnimationListener implements Animation.AnimationListener {

    public final WindowStack stack;
    public final AppWindow enteringWindow;
    public final AppWindow leavingWindow;

    public PushAnimationListener(WindowStack stack, AppWindow enteringWindow, AppWindow leavingWindow) {
        this.stack = stack;
        this.enteringWindow = enteringWindow;
        this.leavingWindow = leavingWindow;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        stack.post(new PushEndRunnable());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public class PushEndRunnable implements Runnable {


        @Override
        public void run() {
            stack.completePush(enteringWindow, leavingWindow);
        }
    }


}
