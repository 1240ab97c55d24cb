package app.core.util;

import android.content.Context;

/**
 * The app-rating helper the home controller keeps; nothing reads anything from it.
 */
public class ReviewHelper {
    /**
     * The context is not kept; instances hold no state.
     */
    public ReviewHelper(Context context) {
    }
}
