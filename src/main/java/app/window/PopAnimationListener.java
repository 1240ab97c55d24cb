/*
 * Finishes an animated pop when a view Animation ends. Instead of acting inside the callback, it
 * posts a runnable to the stack. completePop then runs on a later UI-thread pass, after the
 * animation callback has returned, and there removes the leaving window and resumes the entering
 * one.
 */
package app.window;

import android.view.animation.Animation;

public class PopAnimationListener implements Animation.AnimationListener {

    public final WindowStack stack;
    public final AppWindow leavingWindow;
    public final AppWindow enteringWindow;

    public PopAnimationListener(WindowStack stack, AppWindow leavingWindow, AppWindow enteringWindow) {
        this.stack = stack;
        this.leavingWindow = leavingWindow;
        this.enteringWindow = enteringWindow;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        stack.post(new PopEndRunnable());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public class PopEndRunnable implements Runnable {


        @Override
        public void run() {
            stack.completePop(leavingWindow, enteringWindow);
        }
    }


}
