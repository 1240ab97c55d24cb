// Stand-in for libGDX's AndroidLiveWallpaper (unnamed in the obfuscated build): the application behind the
// live-wallpaper service; initialize builds graphics, input and files and fills the Gdx slots.
package b.c.a.j.a;

import android.content.Context;

import b.c.a.Gdx;

public class q implements c_2 {
    public final r service;
    /** graphics */
    public l a;
    /** input */
    public n b_4;
    /** files */
    public i d;
    /** listener */
    public b.c.a.b_2 f;

    public q(r service) {
        this.service = service;
    }

    public void initialize(b.c.a.b_2 listener, d_2 config) {
        f = listener;
        a = new l(this, config, config.r == null ? new b.c.a.j.a.a0.a_2() : config.r, false);
        b_4 = Gdx.createInput(this, service, a.a, config);
        d = new i(service.getAssets(), service.getFilesDir().getAbsolutePath());
        // Gdx.audio and Gdx.net are not filled here, unlike libGDX.
        Gdx.app = this;
        Gdx.input = b_4;
        Gdx.files = d;
        Gdx.graphics = a;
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
        return service;
    }

    @Override
    public b.c.a.b_2 getApplicationListener() {
        return f;
    }
}
