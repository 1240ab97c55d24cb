// Stand-in for an internal class of the OMID SDK bundled with AppLovin (the SDK is not available),
// a session's state publisher; the stand-in has no ad to tell the volume to, so it keeps it.
package com.iab.omid.library.applovin.publisher;

public class AdSessionStatePublisher {
    public float volume;

    public void a(float volume) {
        this.volume = volume;
    }
}
