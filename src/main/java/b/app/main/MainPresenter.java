package b.app.main;

import android.app.Activity;

/**
 * The main screen's presenter. The home window itself appears once the start-up check has passed
 * (OBTAIN_STEP reaches AppEvents.showWindow), so this holds nothing.
 */
public class MainPresenter {
    public MainPresenter(Activity activity) {
    }
}
