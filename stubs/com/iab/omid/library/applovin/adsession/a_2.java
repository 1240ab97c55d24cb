// Stand-in for an internal class of the OMID SDK bundled with AppLovin (the SDK is not available),
// an ad session, whose state publisher f.java tells the volume.
package com.iab.omid.library.applovin.adsession;

import com.iab.omid.library.applovin.publisher.AdSessionStatePublisher;

public class a_2 {
    public final AdSessionStatePublisher publisher = new AdSessionStatePublisher();

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }
}
