/*
 * Bootstraps the shared singletons for one activity. The constructor records itself and creates
 * the event dispatcher, event bus, flag controller and context holder. It then raises the thread
 * priority, stores the display size in DisplayUtil, and builds the Navigator last. That order is
 * required: Navigator's constructor registers through EventBus.getInstance(), which throws if the
 * bus has not been created yet. Window size starts equal to display size until RootLayout's first
 * layout pass corrects it.
 */
package app.window;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Display;

import app.util.DisplayUtil;

public class AppShell {

    public boolean active = true;
    public Activity activity;
    public static Context appContext;
    public static AppShell instance;
    public static boolean firstLaunch = true;
    public Navigator navigator;

    public AppShell(Activity activity) {
        instance = this;
        this.activity = activity;
        AppEvents.instance = new AppEvents();
        EventBus.instance = new EventBus();
        FlagController.instance = new FlagController(activity);
        ContextHolder.instance = new ContextHolder(activity);
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = DisplayUtil.screenWidth = metrics.widthPixels;
        int height = DisplayUtil.screenHeight = metrics.heightPixels;
        DisplayUtil.windowWidth = width;
        DisplayUtil.windowHeight = height;
        navigator = new Navigator(activity);
    }
}
