/*
 * Drives the app-icons window inside the home activity under Robolectric. Launchable apps are
 * registered with the shadow package manager, and the window is opened from the home button. Tests
 * then check the icons and selection boxes shown, the selection stored in WallpaperDatabase, and
 * the app_icon_changed broadcast sent on close. The open and back helpers run the main looper past
 * the slides and call AppLaunch.settle, so assertions after them see a window that has finished
 * its work.
 */
package app.icon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galreria.funny.rolling.RollingActivity;
import com.rollingicon3d.wallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.AppLaunch;
import app.EngineRunner;
import app.wallpaper.data.AppInfo;
import app.wallpaper.data.WallpaperDatabase;

/** The app-icons window opened from the home menu's button. */
@RunWith(EngineRunner.class)
public class AppIconWindowTest {
    /**
     * Built fresh before every test; addApp registers apps on this activity's package manager.
     */
    private RollingActivity home;
    /**
     * Held as a field so a test can use assertSame to prove the grid shows this very drawable
     * object.
     */
    private final Drawable mailIcon = new ColorDrawable(0xFF0000FF);

    @Before
    public void launch() {
        home = AppLaunch.home();
        // Both apps are registered before any window opens, so the scan in open finds them.
        addApp("com.example.mail", "com.example.mail.Inbox", "Mail", mailIcon);
        addApp("com.example.maps", "com.example.maps.Map", "Maps", new ColorDrawable(0xFF00FF00));
    }

    /**
     * Registers an activity, gives it a label and an icon id that resolves to the given drawable,
     * and adds a MAIN/LAUNCHER filter so a launcher-app query returns it.
     */
    private void addApp(String pkg, String activity, String label, Drawable icon) {
        ComponentName name = new ComponentName(pkg, activity);
        ActivityInfo info = shadowOf(home.getPackageManager()).addActivityIfNotPresent(name);
        info.nonLocalizedLabel = label;
        // Both apps share this icon id, but addDrawableResolution is keyed by package as well as
        // id, so each package resolves to its own drawable.
        info.icon = 0x7f990001;
        shadowOf(home.getPackageManager()).addDrawableResolution(pkg, info.icon, icon);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    /**
     * Asserts the loading view in both states, so a window that skips its loading view or never
     * leaves it fails here.
     */
    private AppIconWindow open() {
        home.findViewById(R.id.rolling_app_icon).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // the push slide
        // The cast holds only if the push slide has left the new window on top of HomeController's
        // stack.
        AppIconWindow window = (AppIconWindow) HomeController.instance.getTopWindow();
        assertEquals(View.VISIBLE, window.loadingLayout.getVisibility());
        AppLaunch.settle(); // the scan on the background queue, its callback on the main thread
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS); // the loading view's minimum time
        assertEquals(View.GONE, window.loadingLayout.getVisibility());
        return window;
    }

    private void back() {
        // Sends a whole key press, down then up, and then waits out the pop slide and settles so
        // any work done on close has run.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // the pop slide
        AppLaunch.settle();
    }

    /**
     * Searches only the rows the GridView has laid out as children, and throws an AssertionError
     * naming the label when none matches.
     */
    private static View row(AppIconWindow window, String label) {
        for (int i = 0; i < window.gridView.getChildCount(); i++) {
            View row = window.gridView.getChildAt(i);
            if (((TextView) row.findViewById(R.id.app_icon_text_view)).getText().toString().equals(label)) {
                return row;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static int box(AppIconWindow window, String label) {
        // VISIBLE marks a selected app and INVISIBLE an unselected one, as the tests assert.
        return row(window, label).findViewById(R.id.app_icon_select_box).getVisibility();
    }

    /**
     * Reads the stored selection through a fresh WallpaperDatabase and closes it, returning
     * activity names in the order loadSelectedApps yields them.
     */
    private List<String> saved() {
        WallpaperDatabase db = new WallpaperDatabase();
        List<String> names = new ArrayList<>();
        for (AppInfo app : db.loadSelectedApps(home)) {
            names.add(app.activityName);
        }
        db.closeDatabase();
        return names;
    }

    private int broadcasts() {
        int n = 0;
        // The shadow application records every broadcast since the test began, so the count grows
        // across repeated opens and closes.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            n += "app_icon_changed".equals(intent.getAction()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void scansLaunchableAppsWithSavedSelection() {
        // Mail is stored as selected before the window exists, so the scan must merge the saved
        // row into the list it shows.
        AppInfo mail = new AppInfo();
        mail.packageName = "com.example.mail";
        mail.activityName = "com.example.mail.Inbox";
        mail.selected = true;
        WallpaperDatabase db = new WallpaperDatabase();
        db.saveApp(home, mail);
        db.closeDatabase();

        AppIconWindow window = open();
        assertSame(mailIcon, ((ImageView) row(window, "Mail").findViewById(R.id.app_icon_image_view)).getDrawable());
        assertEquals(View.VISIBLE, box(window, "Mail"));
        assertEquals(View.INVISIBLE, box(window, "Maps"));
    }

    @Test
    public void tapSavesThatAppAndSurvivesReopening() {
        AppIconWindow window = open();
        row(window, "Maps").performClick();
        assertEquals(View.VISIBLE, box(window, "Maps"));
        // Settles before reading the database so that any save queued by the tap has run.
        AppLaunch.settle();
        assertEquals(List.of("com.example.maps.Map"), saved());
        back();
        window = open();
        assertEquals(View.VISIBLE, box(window, "Maps"));
        assertEquals(View.INVISIBLE, box(window, "Mail"));

        // A second tap on a selected app clears it, leaving the stored list empty.
        row(window, "Maps").performClick();
        AppLaunch.settle();
        assertEquals(List.of(), saved());
        back();
        assertEquals(View.INVISIBLE, box(open(), "Maps"));
    }

    @Test
    public void closingAnnouncesOnlyAChange() {
        // Opening and closing with no tap sends no broadcast; one tap followed by a close sends
        // exactly one.
        open();
        back();
        assertEquals(0, broadcasts());
        row(open(), "Mail").performClick();
        back();
        assertEquals(1, broadcasts());
    }
}
