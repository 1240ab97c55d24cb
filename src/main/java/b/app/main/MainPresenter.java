package b.app.main;

import android.app.Activity;

/**
 * The main screen's presenter. The home window itself appears once the start-up check has passed
 * (OBTAIN_STEP reaches AppEvents.showWindow), so this only keeps the activity.
 */
public class MainPresenter {
    public final Activity activity;

    public MainPresenter(Activity activity) {
        this.activity = activity;
    }
}
