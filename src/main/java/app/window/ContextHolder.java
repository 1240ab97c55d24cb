/*
 * Keeps one shared Context, which AppShell sets from the activity, plus a dirty flag that starts
 * false.
 */
package app.window;

import android.content.Context;

public class ContextHolder {
    public static ContextHolder instance;
    public Context context;
    public boolean dirty = false;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
