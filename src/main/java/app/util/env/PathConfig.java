package app.util.env;

import android.content.Context;

/**
 * The app's own storage folder. Paths under it are kept in the database and the preferences and
 * read again by the wallpaper process, so it is the same folder in every process.
 */
public class PathConfig {
    public static String baseDir;

    public static void init(Context context) {
        // Internal storage. Until this runs, baseDir is null and paths built from it begin with
        // "null".
        baseDir = context.getFilesDir().getAbsolutePath();
    }
}
