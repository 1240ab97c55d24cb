/*
 * Tests the photo viewer activity, which is started with a photo_path extra. One test shows a
 * generated 200 by 300 picture, sets it as the background through the wallpaper button and closes
 * the viewer with the close button. The other passes a path with no file behind it and expects the
 * activity to be finishing right after onCreate.
 */
package com.galreria.funny.rolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.rollingicon3d.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.AppLaunch;
import app.EngineRunner;
import app.image.ImageTools;

@RunWith(EngineRunner.class)
public class PhotoShowActivityTest {
    @Test
    public void showsThePhotoAndSetsItAsBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String path = AppLaunch.picture("photo.png", 200, 300);
        PhotoShowActivity viewer = Robolectric.buildActivity(PhotoShowActivity.class,
                new Intent(app, PhotoShowActivity.class).putExtra("photo_path", path)).setup().get();
        // A height of 300 shows that the displayed bitmap keeps the generated picture's height.
        assertEquals(300, ((BitmapDrawable) viewer.photoView.getDrawable()).getBitmap().getHeight());

        // One click must store the path as background, send background_changed as the first
        // broadcast and show the confirmation toast.
        viewer.findViewById(R.id.photo_show_wallpaper_bt).performClick();
        assertEquals(path, ImageTools.getBackgroundPath(app));
        assertEquals("background_changed", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(app.getString(R.string.preview_set_wallpaper_toast), ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.photo_show_close_bt).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void anInvalidPathFinishesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoShowActivity.class)
                .putExtra("photo_path", "/missing.png");
        // Only create is run, because the activity is expected to finish before start or resume
        // would apply.
        ActivityController<PhotoShowActivity> controller = Robolectric.buildActivity(PhotoShowActivity.class, intent).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy(); // Android goes from onCreate straight to onDestroy after finish()
    }
}
