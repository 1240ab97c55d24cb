// Stand-in for an internal class of the OMID SDK bundled with AppLovin (the SDK is not available),
// as com/iab/omid/library/applovin/b/f.java implements it: a volume listener.
package com.iab.omid.library.applovin.a;

public interface c_2 {
    void a(float volume);
}
