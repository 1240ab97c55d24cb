/*
 * A Runnable that, when run, moves the listener's splash activity on via continueToApp.
 */
package app.ads;

public class SplashTimeoutTask implements Runnable {
        public final SplashListener owner;
        public SplashTimeoutTask(SplashListener owner){this.owner = owner;}
        @Override public void run() { owner.activity.continueToApp(); }
    }
