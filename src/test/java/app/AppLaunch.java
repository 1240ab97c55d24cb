package app;

import android.app.Activity;
import android.content.Intent;

import com.galreria.funny.rolling.RollingActivity;
import com.rollingicon3d.wallpaper.splash.Splash_Activity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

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
}
