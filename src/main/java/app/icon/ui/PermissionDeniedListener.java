/*
 * Callback for HomeController's permission-denied dialog; it only holds the Context passed in.
 */
package app.icon.ui;

import android.content.Context;

import app.core.ui.dialog.DialogCallback;

public class PermissionDeniedListener implements DialogCallback {
    public final Context context;

    public PermissionDeniedListener(Context c) {
        context = c;
    }

}
