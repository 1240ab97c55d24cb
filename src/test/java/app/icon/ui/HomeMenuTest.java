/*
 * Runs the home menu end to end under Robolectric, from the launcher intent through the splash
 * activity to RollingActivity. It then exercises each menu button, the back key and the start
 * button's permission flow. The click, slide and back helpers pair each action with
 * AppLaunch.settle, and window changes also get 400 ms of main-looper time. That way
 * HomeController's window stack has finished sliding before the tests read the top window, the
 * stack size or the drawer's visibility.
 */
package app.icon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galreria.funny.rolling.RollingActivity;
import com.galreria.funny.rolling.ShowActivity;
import com.galreria.funny.rolling.WallpaperService;
import com.rollingicon3d.wallpaper.R;
import com.rollingicon3d.wallpaper.splash.Splash_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.AppLaunch;
import app.EngineRunner;
import app.window.ContextHolder;
import app.window.ids.AppEventIds;

/** The home menu run from the launcher: its windows, its buttons and the back key. */
@RunWith(EngineRunner.class)
public class HomeMenuTest {

    /**
     * Clicks a view by id and settles, so the work the click queued has run before the caller
     * asserts.
     */
    private static void click(Activity home, int id) {
        home.findViewById(id).performClick();
        AppLaunch.settle();
    }

    /** Lets the push and pop slides (300 ms) end. */
    private static void slide() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AppLaunch.settle();
    }

    /**
     * Sends the back press to the decor view rather than to the activity, then waits out the pop
     * slide.
     */
    private static void back(Activity home) {
        View decor = home.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        slide();
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the string. contentEquals
     * compares CharSequence content, so styled text still matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // For a leaf view the loop condition fails at once, so non-group views need no separate
        // branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launchShowsHomeMenu() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry is the splash screen, not the home activity.
        assertEquals(Splash_Activity.class.getName(), launch.getComponent().getClassName());
        Splash_Activity.adConfig.admobAppOpen = "app-open"; // the stand-in's load fails at once
        Activity splash;
        // The finally block resets the ad id even when setup throws, so later tests start with the
        // empty id.
        try {
            splash = Robolectric.buildActivity(Splash_Activity.class, launch).setup().get();
        } finally {
            Splash_Activity.adConfig.admobAppOpen = "";
        }
        // The splash hands off to RollingActivity and finishes itself, and the home activity is
        // then built from that same intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RollingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        RollingActivity home = Robolectric.buildActivity(RollingActivity.class, next).setup().get();
        AppLaunch.settle();
        HomeController controller = HomeController.instance;
        assertTrue(ContextHolder.instance.dirty); // the check ran with its library absent
        // After settling, the drawer is the top window and its start and settings buttons are on
        // screen.
        assertTrue(controller.getTopWindow() instanceof HomeDrawer);
        assertTrue(controller.drawer.isShown());
        assertTrue(home.findViewById(R.id.rolling_start).isShown());
        assertTrue(home.findViewById(R.id.rolling_settings).isShown());
    }

    @Test
    public void windowsOpenOnceAndBackClosesThenFinishes() {
        RollingActivity home = AppLaunch.home();
        HomeController controller = HomeController.instance;
        // Each button and the window it opens are matched by index.
        int[] buttons = {R.id.rolling_app_icon, R.id.rolling_photo_icon, R.id.rolling_settings};
        Class<?>[] windows = {AppIconWindow.class, PhotoIconWindow.class, SettingsPage.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each button is clicked twice, the second time before the first slide ends. The stack
            // size of two below shows the second click pushed no further window.
            home.findViewById(buttons[i]).performClick();
            click(home, buttons[i]);
            slide();
            assertTrue(windows[i].isInstance(controller.getTopWindow()));
            // The two windows are the home drawer and the window just opened above it.
            assertEquals(2, controller.navigator.rootView.currentStack.windows.size());
            assertFalse(controller.drawer.isShown());
            back(home);
            assertTrue(controller.getTopWindow() instanceof HomeDrawer);
            assertTrue(controller.drawer.isShown());
            assertFalse(home.isFinishing());
        }
        back(home); // at home: the rule records the time, then the default finishes
        // The preference defaults to 0, so any positive value shows the back press at home stored
        // a time.
        assertTrue(home.getSharedPreferences("funny", Context.MODE_PRIVATE).getLong("funny_rate_us_time", 0) > 0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void startAsksPermissionThenShowsPreview() {
        RollingActivity home = AppLaunch.home();
        ShadowActivity shadow = shadowOf(home);
        click(home, R.id.rolling_start);
        assertEquals(AppEventIds.REQ_HOME_PERMISSION, shadow.getLastRequestedPermission().requestCode);
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities(); // the system's permission screen
        // With both permissions denied, a dialog carrying the permission_denied_dialog text must
        // show and the task must stay in front.
        home.onRequestPermissionsResult(AppEventIds.REQ_HOME_PERMISSION, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppLaunch.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.permission_denied_dialog)));
        TextView ok = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(144470);
        assertEquals(0xFF, Color.alpha(ok.getCurrentTextColor())); // opaque: it reads on white
        assertFalse(shadow.isTaskMovedToBack());

        // With both permissions granted, ShowActivity is started and the home task is moved to the
        // back.
        home.onRequestPermissionsResult(AppEventIds.REQ_HOME_PERMISSION, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppLaunch.settle();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(shadow.isTaskMovedToBack());
    }

    @Test
    public void wallpaperOpensLiveWallpaperChooser() {
        RollingActivity home = AppLaunch.home();
        click(home, R.id.rolling_wallpaper);
        // The chooser intent names this app's WallpaperService as the live wallpaper to offer.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(home, WallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void gamesShowsNothingWithAdStandIn() {
        RollingActivity home = AppLaunch.home();
        // In this setup the games button starts no activity, opens no dialog and leaves the drawer
        // on top.
        click(home, R.id.llgame);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(HomeController.instance.getTopWindow() instanceof HomeDrawer);
    }
}
