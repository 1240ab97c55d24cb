package app.core.util;

import android.content.Context;

/**
 * Holds the context for rating the app; the home controller keeps one.
 */
public class ReviewHelper {
    public final Context context;

    public ReviewHelper(Context context) {
        this.context = context;
    }
}
