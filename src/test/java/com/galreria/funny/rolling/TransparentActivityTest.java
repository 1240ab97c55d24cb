/*
 * Checks that the live wallpaper, visible but receiving no sensor events, starts
 * TransparentActivity, and that this activity finishes itself 400 ms later. The engine is taken by
 * hand through surface creation, a 480 by 800 surface and visibility, and then the main looper's
 * clock is advanced.
 */
package com.galreria.funny.rolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.EngineRunner;

@RunWith(EngineRunner.class)
public class TransparentActivityTest {
    @Test
    public void wallpaperWithoutSensorEventsOpensItAndItClosesAfter400ms() {
        WallpaperService service = Robolectric.setupService(WallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onSurfaceCreated(null);
        engine.onSurfaceChanged(null, 0, 480, 800);
        engine.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS); // frames run, no sensor event comes

        Intent wakeup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), wakeup.getComponent().getClassName());
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class, wakeup).setup().get();
        // At 399 ms the activity is still open, and one more millisecond reaches 400 and finishes
        // it, which pins the delay to exactly 400 ms.
        ShadowLooper.idleMainLooper(399, TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }
}
