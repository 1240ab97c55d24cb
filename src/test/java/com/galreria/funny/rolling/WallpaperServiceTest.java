/*
 * Tests the live wallpaper service in its own process: its frames, sensor listening tied to
 * visibility, and the settings broadcasts. One selected app with a sizeless icon is stored, and
 * the engine rolls two icons over the default background. Hiding the wallpaper while a preview
 * activity opens and closes must freeze the bodies and drop the sensor listener. New settings and
 * six broadcasts then change icon count, size, touch and background. A tap on a photo icon opens
 * the viewer only once touch is switched back on.
 */
package com.galreria.funny.rolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.badlogic.gdx.physics.box2d.Body;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import app.AppLaunch;
import app.EngineRunner;
import app.icon.ui.RollingIconDrawer;
import app.image.ImageTools;
import app.util.ResourceUtil;
import app.wallpaper.data.AppInfo;
import app.wallpaper.data.PhotoInfo;
import app.wallpaper.data.WallpaperDatabase;

@RunWith(EngineRunner.class)
public class WallpaperServiceTest {
    @Test
    public void wallpaperRollsIconsAndFollowsTheSettingsBroadcasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResourceUtil.context = null; // a process started for the wallpaper alone: no activity ran
        SensorManager sensors = (SensorManager) app.getSystemService("sensor");
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ComponentName chosen = new ComponentName("com.example.a", "com.example.a.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chosen);
        shadowOf(app.getPackageManager()).addActivityIcon(chosen, new ColorDrawable(0xff00ff00)); // no size of its own
        AppInfo info = new AppInfo();
        info.packageName = chosen.getPackageName();
        info.activityName = chosen.getClassName();
        info.selected = true;
        WallpaperDatabase db = new WallpaperDatabase();
        db.saveApp(app, info);
        // Icon count 2 with only one app chosen still yields two bodies in the first scene.
        ImageTools.getPreferences(app).edit().putInt("funny_icon_num", 2).putInt("funny_icon_size", 1).commit();

        WallpaperService service = Robolectric.setupService(WallpaperService.class);
        assertEquals(app.getPackageName() + ":wallpaper", app.getPackageManager()
                .getServiceInfo(new ComponentName(app, WallpaperService.class), 0).processName); // not the preview's
        WallpaperService.Engine engine = AppLaunch.wallpaper(service);
        RollingIconDrawer drawer = service.renderer;
        // Three frames are enough for both icons to be added.
        AppLaunch.frames(service.app.a, 3);
        assertEquals(2, drawer.bodies.size());
        assertEquals(360, drawer.background.a.g()); // the wallpaper.jpg asset
        assertTrue(shadowOf(sensors).hasListener(drawer.sensorListener));

        engine.onVisibilityChanged(false); // meanwhile the preview runs and closes
        // A full preview lifecycle runs in the same process between hiding and showing the
        // wallpaper, so the checks below show the wallpaper keeps working after it.
        Robolectric.buildActivity(ShowActivity.class).setup().pause().stop().destroy();
        float y = drawer.bodies.get(0).g.b_4;
        AppLaunch.frames(service.app.a, 10);
        assertFalse(shadowOf(sensors).hasListener(drawer.sensorListener));
        // Zero tolerance: while hidden, the first body's y must not change at all over ten frames.
        assertEquals(y, drawer.bodies.get(0).g.b_4, 0);
        engine.onVisibilityChanged(true);
        AppLaunch.frames(service.app.a, 10);
        assertTrue(shadowOf(sensors).hasListener(drawer.sensorListener));
        // Once visible again, ten frames must move the first body.
        assertNotEquals(y, drawer.bodies.get(0).g.b_4, 0);

        // 600 frames at 1/60 s are ten simulated seconds, enough for the icons to rest on the
        // floor at -80, so the lowest centre lies half an icon height above it.
        service.app.a.frames(600, 1 / 60f);
        assertEquals(-80 + 5.6f, lowestY(drawer), 0.1f); // icon size 1: 56 px, 11.2 units
        PhotoInfo photo = new PhotoInfo();
        photo.path = photo.iconPath = AppLaunch.picture("icon.png", 64, 64);
        photo.selected = true;
        db.savePhoto(app, photo);
        db.closeDatabase();
        ImageTools.getPreferences(app).edit().putInt("funny_icon_num", 3).putInt("funny_icon_size", 3)
                .putBoolean("funny_wallpaper_enable", false).commit();
        ImageTools.setBackgroundPath(app, AppLaunch.picture("bg.png", 300, 500));
        // All six broadcasts are sent before any frame runs, app_icon_changed twice, and the next
        // five frames must apply every change.
        for (String action : new String[] {"app_icon_changed", "app_icon_changed", "photo_icon_changed",
                "icon_size_changed", "touch_enable_changed", "background_changed"}) {
            app.sendBroadcast(new Intent(action));
        }
        AppLaunch.frames(service.app.a, 5);
        assertEquals(4, drawer.bodies.size()); // 3 app icons, queued once, and the photo
        assertFalse(drawer.enabled);
        // 300 is the width of the new bg.png, replacing the 360 of the default asset.
        assertEquals(300, drawer.background.a.g());
        // Another ten seconds settle the larger icons; 8.8 is half of 17.6 units, and both size
        // comments give 5 px per unit.
        service.app.a.frames(600, 1 / 60f);
        assertEquals(-80 + 8.8f, lowestY(drawer), 0.1f); // icon size 3: 88 px, 17.6 units

        // A tap on the photo icon opens the viewer only with the touch switch on.
        Body body = AppLaunch.body(drawer, 2);
        AppLaunch.tap(engine::onTouchEvent, drawer, body);
        AppLaunch.frames(service.app.a, 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Touch is turned on and announced by broadcast before the second tap.
        ImageTools.getPreferences(app).edit().putBoolean("funny_wallpaper_enable", true).commit();
        app.sendBroadcast(new Intent("touch_enable_changed"));
        AppLaunch.tap(engine::onTouchEvent, drawer, body);
        AppLaunch.frames(service.app.a, 1);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(photo.path, viewer.getStringExtra("photo_path"));
        // Started from the service rather than from an activity, the intent must carry exactly
        // FLAG_ACTIVITY_NEW_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, viewer.getFlags());
    }

    /**
     * Lowest y among all bodies; Float.MAX_VALUE comes back when there are none.
     */
    private static float lowestY(RollingIconDrawer drawer) {
        float y = Float.MAX_VALUE;
        for (Body body : drawer.bodies) y = Math.min(y, body.g.b_4);
        return y;
    }
}
