package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen and window sizes, the status bar, and view layer helpers. The sizes start from the
 * system display, so they hold in a process without windows, such as the wallpaper's; the window
 * code refines them.
 */
public class DisplayUtil {
    public static int screenWidth;
    public static int screenHeight;
    public static int windowWidth;
    public static int windowHeight;
    public static int statusBarHeight;
    public static boolean translucentEnabled;

    static {
        // Resources.getSystem() needs no context, so this works in any process. Window sizes start
        // equal to the screen until window code sets them.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = windowWidth = metrics.widthPixels;
        screenHeight = windowHeight = metrics.heightPixels;
    }

    public static boolean isTranslucentSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Lays the content out behind a transparent status bar.
     */
    public static void applyTranslucent(Window window) {
        // LAYOUT_FULLSCREEN draws the content under the status bar. LAYOUT_STABLE keeps the insets
        // fixed when the system bars hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor takes effect only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        translucentEnabled = true;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Without the system dimen, the stored statusBarHeight is returned, which is 0 until
        // something sets it.
        return id > 0 ? res.getDimensionPixelSize(id) : statusBarHeight;
    }

    public static void setLayerType(View view, int type) {
        view.setLayerType(type, null);
    }

    /**
     * A view builds its layer only while attached to a window.
     */
    public static void buildLayer(View view) {
        if (view.isAttachedToWindow()) {
            view.buildLayer();
        }
    }
}
