package app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;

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
import java.util.function.Consumer;

import app.icon.ui.RollingIconDrawer;
import app.wallpaper.data.ListItem;

import app.util.TaskRunner;

/** Starts the app as Android does and lets its queues run. */
public final class AppLaunch {
    private AppLaunch() {
    }

    /** The launcher activity, then the activity it starts, up to the home menu. */
    public static RollingActivity home() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start and resume; with no app-open id the splash starts
        // RollingActivity in onCreate.
        Activity splash = Robolectric.buildActivity(Splash_Activity.class, launch).setup().get();
        // Robolectric records the start instead of launching it, so the next activity is built
        // here from that intent.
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
        // Five rounds, because work on one queue can post work to the other; a single pass may
        // leave new work queued.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            CountDownLatch done = new CountDownLatch(1);
            // The count-down runs after every earlier task on the worker queue, so when it arrives
            // the queue has drained up to this point.
            TaskRunner.workerHandler.post(done::countDown);
            try {
                // A stuck queue is waited on for at most 5 s; the result is ignored, and the round
                // goes on.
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

    /** A tap where a person sees the body, handed to the touch target as a down and an up. */
    public static void tap(Consumer<MotionEvent> target, RollingIconDrawer drawer, Body body) {
        // Screen centre plus the scaled values, with y counted upward; e.g. values 0, 0 on a 480 x
        // 800 screen give 240, 399.
        tap(target, drawer.screenWidth / 2f + body.g.a * RollingIconDrawer.dpScale,
                drawer.screenHeight / 2f - 1 - body.g.b_4 * RollingIconDrawer.dpScale);
    }

    public static void tap(Consumer<MotionEvent> target, float x, float y) {
        // Down and up at the same point read as a tap, not a drag.
        target.accept(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        target.accept(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The first body of the item type (1 app, 2 photo). */
    public static Body body(RollingIconDrawer drawer, int type) {
        for (Body body : drawer.bodies)
            if (((ListItem) body.f).type == type) return body;
        throw new AssertionError("no body of type " + type);
    }

    /** A w x h PNG in the app's files folder; returns its path. */
    public static String picture(String name, int w, int h) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An all-transparent bitmap; for PNG the quality value 100 is ignored.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
