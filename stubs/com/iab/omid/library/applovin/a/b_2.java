// Stand-in for an internal class of the OMID SDK bundled with AppLovin (the SDK is not available),
// the factory of the app state that f.java uses.
package com.iab.omid.library.applovin.a;

public class b_2 {
    public a_2 a() {
        return new a_2();
    }
}
