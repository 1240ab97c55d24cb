package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resource look-ups through the application context, which init sets once in every process.
 */
public class ResourceUtil {
    public static Context context;

    public static void init(Context c) {
        // The application context, so this static field never holds an activity.
        context = c.getApplicationContext();
    }

    /**
     * Null before init, so callers that null-check the text can skip it.
     */
    public static String getString(int id) {
        if (context == null) {
            return null;
        }
        return context.getString(id);
    }

    public static int getColor(int id) {
        // Unlike getString, these three need init to have run.
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static int getDimen(int id) {
        return context.getResources().getDimensionPixelSize(id);
    }
}
