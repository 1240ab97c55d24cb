/*
 * Keeps one shared instance, created on the first a() call, that passes a float value to every ad
 * session's state publisher and a boolean to TreeWalker. a(Context) must run before b() or c(): it
 * builds e from c with a new Handler, d's state and this as callback, and e is null until then.
 * b() registers this with b_2's shared instance, then calls b_2, TreeWalker and e in turn; c()
 * calls TreeWalker, b_2 and e.
 */
package com.iab.omid.library.applovin.b;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.applovin.walking.TreeWalker;

public class f implements com.iab.omid.library.applovin.a.c_2, b_2.a_2 {
    public static f a;
    public com.iab.omid.library.applovin.a.d_2 e;
    public final com.iab.omid.library.applovin.a.b_2 d;
    public final com.iab.omid.library.applovin.a.e c;
    public float b = 0.0f;
    public a_2 f;

    public f(com.iab.omid.library.applovin.a.e generator, com.iab.omid.library.applovin.a.b_2 factory) {
        this.c = generator;
        this.d = factory;
    }

    public static f a() {
        if (a == null) {
            com.iab.omid.library.applovin.a.b_2 factory = new com.iab.omid.library.applovin.a.b_2();
            com.iab.omid.library.applovin.a.e generator = new com.iab.omid.library.applovin.a.e();
            a = new f(generator, factory);
        }
        return a;
    }

    /**
     * Fetches a_2.a() on first use and caches it in f.
     */
    private a_2 e() {
        if (f == null) {
            f = a_2.a();
        }
        return f;
    }

    @Override
    public void a(float volume) {
        // Stored first so d() returns it, then passed to every session listed by the cached a_2.
        this.b = volume;
        for (com.iab.omid.library.applovin.adsession.a_2 session : e().c()) {
            session.getAdSessionStatePublisher().a(volume);
        }
    }

    public void a(Context context) {
        com.iab.omid.library.applovin.a.a_2 appState = d.a();
        e = c.a(new Handler(), context, appState, this);
    }

    @Override
    public void a(boolean foreground) {
        // True makes the same TreeWalker call as b(); false calls c() instead.
        if (foreground) {
            TreeWalker.getInstance()
                    .a();
        } else {
            TreeWalker.getInstance().c();
        }
    }

    public void b() {
        b_2.a()
                .a(this);
        b_2.a()
                .b();
        TreeWalker.getInstance()
                .a();
        e.a();
    }

    public void c() {
        TreeWalker.getInstance()
                .b();
        b_2.a()
                .c();
        e.b();
    }

    public float d() {
        return b;
    }
}
