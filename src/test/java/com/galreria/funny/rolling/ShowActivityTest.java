/*
 * Drives the preview activity end to end on a simulated device with an accelerometer. The test
 * stores three selected apps and two photos, sets the icon count and a background, then starts the
 * preview from the home screen button. It steps frames and checks that icons enter at most two per
 * frame, fall, stay inside the viewport and follow tilt. A tap on a photo icon must open the
 * viewer, and finishing the preview must start RollingActivity.
 */
package com.galreria.funny.rolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.badlogic.gdx.physics.box2d.Body;
import com.rollingicon3d.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.List;

import app.AppLaunch;
import app.EngineRunner;
import app.icon.ui.RollingIconDrawer;
import app.image.ImageTools;
import app.wallpaper.data.AppInfo;
import app.wallpaper.data.ListItem;
import app.wallpaper.data.PhotoInfo;
import app.wallpaper.data.WallpaperDatabase;

@RunWith(EngineRunner.class)
public class ShowActivityTest {
    @Test
    public void previewRollsTheChosenIconsOverTheStoredBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService("sensor");
        // Registers an accelerometer so that the events sent in tilt have a sensor to come from.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        WallpaperDatabase db = new WallpaperDatabase();
        List<String> chosen = Arrays.asList("com.example.a", "com.example.b", "com.example.c");
        for (String pkg : chosen) {
            // Each package gets an activity in the package manager before it is saved as a
            // selected app.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Main"));
            AppInfo info = new AppInfo();
            info.packageName = pkg;
            info.activityName = pkg + ".Main";
            info.selected = true;
            db.saveApp(app, info);
        }
        for (int i = 0; i < 2; i++) {
            PhotoInfo photo = new PhotoInfo();
            // The 64 by 64 picture serves as both the photo and its icon.
            photo.path = photo.iconPath = AppLaunch.picture("icon" + i + ".png", 64, 64);
            photo.selected = true;
            db.savePhoto(app, photo);
        }
        db.closeDatabase();
        // With funny_icon_num at 2 and three apps chosen, the scene is expected to hold two app
        // icons plus the two photos, four bodies in all.
        ImageTools.getPreferences(app).edit().putInt("funny_icon_num", 2).commit();
        ImageTools.setBackgroundPath(app, AppLaunch.picture("bg.png", 300, 500));

        // The preview is started from the home screen button; settle lets queued work finish
        // before the started intent is read.
        AppLaunch.home().findViewById(R.id.rolling_start).performClick();
        AppLaunch.settle();
        Intent start = shadowOf(app).getNextStartedActivity();
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, start).setup().get();
        RollingIconDrawer drawer = show.renderer;
        assertTrue(show.a.created);
        // 300 matches the width of the stored bg.png, which shows the chosen background was loaded
        // rather than a default.
        assertEquals(300, drawer.background.a.g());

        int count = 0;
        // Over six single frames the body count may grow by at most two per frame, and it must
        // reach 4 by the end.
        for (int frame = 0; frame < 6; frame++) {
            AppLaunch.frames(show.a, 1);
            assertTrue(drawer.bodies.size() - count <= 2);
            count = drawer.bodies.size();
        }
        int apps = 0;
        for (Body body : drawer.bodies) {
            // Each body's f holds its list item; type 1 marks an app icon, and every app counted
            // must be one of those chosen.
            ListItem item = (ListItem) body.f;
            if (item.type == 1) {
                apps++;
                assertTrue(chosen.contains(item.app.packageName));
            }
        }
        assertEquals(2, apps);
        assertEquals(4, count);

        // Mean height before falling; 20 frames later it must be lower by more than one unit.
        float y = mean(drawer, false);
        AppLaunch.frames(show.a, 20);
        assertTrue(mean(drawer, false) < y - 1);
        // 300 more frames at 1/60 s each, five simulated seconds, let the icons come to rest
        // before the bounds check.
        show.a.frames(300, 1 / 60f);
        for (Body body : drawer.bodies) {
            assertTrue(Math.abs(body.g.a) < drawer.viewport.j / 2 && Math.abs(body.g.b_4) < drawer.viewport.k / 2);
        }

        // Tilted left, then right, the icons pack against that side: a row of four packed left has
        // its mean 6.4 units left of one packed right, and any stack lies further out.
        tilt(sensors, 9.8f);
        // 180 frames at 1/60 s give three simulated seconds for the icons to slide to the tilted
        // side.
        show.a.frames(180, 1 / 60f);
        float left = mean(drawer, true);
        tilt(sensors, -9.8f);
        show.a.frames(180, 1 / 60f);
        assertTrue(mean(drawer, true) > left + 5);

        // A tap on a photo icon opens it in the viewer; on an app icon or on no icon, nothing.
        Body photo = AppLaunch.body(drawer, 2);
        AppLaunch.tap(show::dispatchTouchEvent, drawer, photo);
        AppLaunch.tap(show::dispatchTouchEvent, drawer, AppLaunch.body(drawer, 1));
        // The point 5, 5 is the tap on no icon.
        AppLaunch.tap(show::dispatchTouchEvent, 5, 5);
        // One frame lets the taps be handled before the started activities are read.
        AppLaunch.frames(show.a, 1);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(((ListItem) photo.f).photo.path, viewer.getStringExtra("photo_path"));
        // No second activity started, so neither the app icon tap nor the empty tap did anything.
        assertNull(shadowOf(app).getNextStartedActivity());

        show.finish();
        assertEquals(RollingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sends one accelerometer reading with x as the only nonzero axis; 9.8 is about one standard
     * gravity, positive for one side and negative for the other.
     */
    private static void tilt(SensorManager sensors, float x) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {x, 0, 0}).setTimestamp(1).build());
    }

    /**
     * Mean x or mean y of all bodies, chosen by the flag; with no bodies the float division gives
     * NaN.
     */
    private static float mean(RollingIconDrawer drawer, boolean x) {
        float sum = 0;
        for (Body body : drawer.bodies) sum += x ? body.g.a : body.g.b_4;
        return sum / drawer.bodies.size();
    }
}
