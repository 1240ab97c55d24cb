package app.window;

import android.view.KeyEvent;

/**
 * Takes a key event before the activity's own dispatch; false leaves the key to Android.
 */
public interface KeyEventHandler {
    /**
     * Called for both the down and the up action of a key. True keeps the event from the activity.
     */
    boolean dispatchKeyEvent(KeyEvent event);
}
