package app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.galreria.funny.rolling.RollingActivity;
import com.galreria.funny.rolling.WallpaperService;
import com.rollingicon3d.wallpaper.splash.Splash_Activity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.util.TaskRunner;

/** Starts the app as Android does and lets its queues run. */
public final class AppLaunch {
    private AppLaunch() {
    }

    /** The launcher activity, then the activity it starts, up to the home menu. */
    public static RollingActivity home() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(Splash_Activity.class, launch).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        RollingActivity home = Robolectric.buildActivity(RollingActivity.class, next).setup().get();
        settle();
        return home;
    }

    /** The live wallpaper as the host starts it: the service, its engine, a 480 x 800 surface, shown. */
    public static WallpaperService.Engine wallpaper(WallpaperService service) {
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(null);
        engine.onSurfaceCreated(null);
        engine.onSurfaceChanged(null, 0, 480, 800);
        engine.onVisibilityChanged(true);
        return engine;
    }

    /** Runs the main looper and the background queue until both are idle. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            CountDownLatch done = new CountDownLatch(1);
            TaskRunner.workerHandler.post(done::countDown);
            try {
                done.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Steps the engine's frame loop n frames at 60 fps, letting the queues run before each. */
    public static void frames(b.c.a.j.a.l graphics, int n) {
        for (int i = 0; i < n; i++) {
            settle();
            graphics.frame(1 / 60f);
        }
    }

    /** A w x h PNG in the app's files folder; returns its path. */
    public static String picture(String name, int w, int h) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
