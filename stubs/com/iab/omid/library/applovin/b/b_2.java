// Stand-in for an internal class of the OMID SDK bundled with AppLovin (the SDK is not available),
// the foreground-state tracker f.java registers with, started (b()) and stopped (c()); the stand-in
// never reports a change, it only keeps whether it is tracking.
package com.iab.omid.library.applovin.b;

public class b_2 {
    public interface a_2 {
        void a(boolean foreground);
    }

    public static final b_2 instance = new b_2();
    public a_2 listener;

    public static b_2 a() {
        return instance;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public boolean tracking;

    public void b() {
        tracking = true;
    }

    public void c() {
        tracking = false;
    }
}
