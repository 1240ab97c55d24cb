// Stand-in for an internal class of the OMID SDK bundled with AppLovin (the SDK is not available),
// the device volume observer that f.java starts (a()) and stops (b()); the stand-in observes nothing,
// it only keeps whether it is observing.
package com.iab.omid.library.applovin.a;

public class d_2 {
    public boolean observing;

    public void a() {
        observing = true;
    }

    public void b() {
        observing = false;
    }
}
