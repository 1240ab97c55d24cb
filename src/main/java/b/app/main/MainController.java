package b.app.main;

import android.app.Activity;
import android.os.Message;

import app.window.WindowHost;
import app.window.ids.AppEventIds;

/**
 * Ends the app when the start-up signature check fails (that step has already shown its toast).
 */
public class MainController extends WindowHost {
    public MainController() {
        // Registers at construction, so from here on AppEvents' observers keep this host alive.
        registerMessage(AppEventIds.SECURITY_CHECK_FAILED);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.what == AppEventIds.SECURITY_CHECK_FAILED) {
            ((Activity) context).finish();
        }
    }
}
