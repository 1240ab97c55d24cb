package app.core.ui.dialog;

/**
 * Told when a dialog is shown and when it is dismissed.
 */
public interface DialogCallback {

    /**
     * Both methods default to doing nothing, so implementers override only what they need.
     */
    default void onShow() {
    }

    default void onDismiss() {
    }
}
