/*
 * Holds the activity and one reusable task that clears FLAG_LAYOUT_NO_LIMITS from the activity's
 * window.
 */
package app.window;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class FlagController {
    public Activity activity;
    /**
     * A single task object is kept so that the same instance can be both posted to the decor view
     * and removed from it by removeCallbacks.
     */
    public final Runnable clearFlagTask = new FlagClearRunnable(this);
    public static FlagController instance;

    public FlagController(Activity activity) {
        this.activity = activity;
    }

    public class FlagClearRunnable implements Runnable {
        public final FlagController controller;

        public FlagClearRunnable(FlagController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            final Window window = controller.activity.getWindow();
            final View decorView = window.getDecorView();
            // Before clearing the flag, the task removes any still-pending posting of itself, so a
            // second queued run is dropped.
            decorView.removeCallbacks(controller.clearFlagTask);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    };

}
