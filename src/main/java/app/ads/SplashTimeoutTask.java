package app.ads;

/**
 * Runnable that sends the splash activity on to the app when run.
 */
public class ReloadTask implements Runnable {
        public final SplashListener owner;
        public ReloadTask(SplashListener owner){this.owner = owner;}
        @Override public void run() { owner.activity.continueToApp(); }
    }
