// Stand-in for libGDX's AndroidGraphics (obfuscated as b.c.a.j.a.l), without GL. It owns the frame loop: a
// surface size (from its view's layout, or from the wallpaper engine) creates the listener once and resizes it;
// each frame then runs the posted runnables and draws. Frames step every 16 ms on the main looper while running,
// and frame()/frames() step them directly (a Robolectric run drives frames either way).
package b.c.a.j.a;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;

import b.c.a.n.WindowedMean;

public class l {
    /** view */
    public final View a;
    /** width */
    public int b_4;
    /** height */
    public int c;
    /** deltaTime */
    public float j_2;
    /** mean of the last deltas */
    public final WindowedMean n_2 = new WindowedMean(5);

    public final c_2 app;
    public long frameId;
    public boolean created, paused, disposed;

    private final ArrayList<Runnable> runnables = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastFrameTime;
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            // Milliseconds from uptimeMillis, so deltas step by 1 ms; libGDX times frames with
            // nanoTime.
            long now = SystemClock.uptimeMillis();
            float deltaTime = (now - lastFrameTime) / 1000f;
            lastFrameTime = now;
            handler.postDelayed(this, 16);
            frame(deltaTime);
        }
    };

    public l(c_2 application, d_2 config, b.c.a.j.a.a0.f strategy, boolean focusableView) {
        app = application;
        a = new View(application.getContext()) {
            @Override
            protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
                surfaceChanged(width, height);
            }
        };
        a.setFocusable(focusableView);
        a.setFocusableInTouchMode(focusableView);
    }

    /** Application.postRunnable */
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    /** The surface got its size: create the listener the first time, then resize it. */
    public void surfaceChanged(int width, int height) {
        b_4 = width;
        c = height;
        if (!created) {
            app.getApplicationListener().create();
            created = true;
        }
        app.getApplicationListener().resize(width, height);
        startLoop();
    }

    /** One frame: the posted runnables first, then the listener's draw. Nothing runs before create or while paused. */
    public void frame(float deltaTime) {
        if (!created || paused || disposed) {
            return;
        }
        j_2 = deltaTime;
        n_2.a(deltaTime);
        Runnable[] pending;
        synchronized (runnables) {
            pending = runnables.toArray(new Runnable[0]);
            runnables.clear();
        }
        // No input events are processed between the runnables and draw, as libGDX does; touches
        // arrive only as posted runnables.
        for (Runnable runnable : pending) {
            runnable.run();
        }
        frameId++;
        app.getApplicationListener().draw();
    }

    public void frames(int count, float deltaTime) {
        for (int index = 0; index < count; index++) {
            frame(deltaTime);
        }
    }

    public void pause() {
        if (paused || disposed) {
            return;
        }
        paused = true;
        handler.removeCallbacks(loop);
        if (created) {
            app.getApplicationListener().pause();
        }
    }

    public void resume() {
        if (!paused || disposed) {
            return;
        }
        paused = false;
        if (created) {
            app.getApplicationListener().resume();
        }
        startLoop();
    }

    /** The listener is paused (if running) and disposed; no frame runs after this. */
    public void destroy() {
        if (disposed) {
            return;
        }
        handler.removeCallbacks(loop);
        if (created) {
            if (!paused) {
                app.getApplicationListener().pause();
            }
            app.getApplicationListener().a();
        }
        disposed = true;
    }

    private void startLoop() {
        handler.removeCallbacks(loop);
        if (created && !paused && !disposed) {
            lastFrameTime = SystemClock.uptimeMillis();
            handler.postDelayed(loop, 16);
        }
    }
}
