// Stand-in for libGDX's AndroidApplication (obfuscated as b.c.a.j.a.b_2). The subclass's onCreate does the
// engine's initialize itself (fields a..f, j, n, o below); this class forwards the activity lifecycle to the
// graphics, which owns the frame loop.
package b.c.a.j.a;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class b_2 extends Activity implements c_2 {
    /** graphics */
    public l a;
    /** input */
    public n b_4;
    /** audio */
    public f c;
    /** files */
    public i d;
    /** net */
    public v e;
    /** listener */
    public b.c.a.b_2 f;
    /** lifecycle listeners */
    public final b.c.a.q.a_2<Object> j = new b.c.a.q.a_2<>();
    /** useImmersiveMode */
    public boolean n;
    /** hideStatusBar */
    public boolean o;
    public e logger;

    /** setApplicationLogger */
    public void p(e applicationLogger) {
        logger = applicationLogger;
    }

    /** Called by the subclass's initialize after the static slots are set; its purpose is not known, and the stand-in does nothing. */
    public void m() {
    }

    /** log an error */
    public void o(String tag, String message, Throwable exception) {
        logger.error(tag, message, exception);
    }

    /** hideStatusBar */
    public void n(boolean hide) {
        if (hide) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /** useImmersiveMode */
    public void q(boolean use) {
        if (use) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public l b() {
        return a;
    }

    @Override
    public void h(Runnable runnable) {
        a.postRunnable(runnable);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public b.c.a.b_2 getApplicationListener() {
        return f;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (a != null) {
            // As the engine does on resume: the slots are this application's again (the live
            // wallpaper of the same process may have taken them).
            b.c.a.Gdx.app = this;
            b.c.a.Gdx.input = b_4;
            b.c.a.Gdx.files = d;
            b.c.a.Gdx.graphics = a;
            a.resume();
        }
    }

    /** When finishing, the listener is disposed here, after its pause. */
    @Override
    protected void onPause() {
        if (a != null) {
            a.pause();
            if (isFinishing()) {
                a.destroy();
            }
        }
        super.onPause();
    }
}
