// Stand-in for libGDX's AndroidLiveWallpaperService (obfuscated as b.c.a.j.a.r). As in the engine, the first
// surface creates the application and calls onCreateApplication, which must call initialize; surface sizes and
// visibility then reach the graphics (resize, resume/pause), and onDestroy disposes the listener.
package b.c.a.j.a;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

import b.c.a.Gdx;

public class r extends android.service.wallpaper.WallpaperService {
    public q app;

    /** Override it and call initialize from it. */
    public void onCreateApplication() {
    }

    public void initialize(b.c.a.b_2 listener, d_2 config) {
        app.initialize(listener, config);
    }

    @Override
    public Engine onCreateEngine() {
        return new GdxEngine();
    }

    @Override
    public void onDestroy() {
        if (app != null && app.a != null) {
            app.a.destroy();
        }
        super.onDestroy();
    }

    public class GdxEngine extends Engine {
        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            setTouchEventsEnabled(true);
        }

        /** As Android gives a wallpaper its touches: to the input, as its view's would be. */
        @Override
        public void onTouchEvent(MotionEvent event) {
            if (app != null && app.b_4 != null) {
                app.b_4.onTouch(app.a.a, event);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            if (app == null) {
                app = new q(r.this);
                onCreateApplication();
                if (app.a == null) {
                    throw new Error("onCreateApplication set no listener: override it to call initialize");
                }
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            app.a.surfaceChanged(width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // As the engine's live wallpaper does on resume: the slots are its own again, since an
                // activity of the same process (the preview) may have taken them meanwhile.
                Gdx.app = app;
                Gdx.input = app.b_4;
                Gdx.files = app.d;
                Gdx.graphics = app.a;
                app.a.resume();
            } else {
                app.a.pause();
            }
        }
    }
}
