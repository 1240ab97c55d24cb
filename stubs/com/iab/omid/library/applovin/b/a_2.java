// Stand-in for an internal class of the OMID SDK bundled with AppLovin (the SDK is not available),
// the registry of ad sessions that f.java reads; the stand-in never has a session.
package com.iab.omid.library.applovin.b;

import java.util.ArrayList;
import java.util.Collection;

public class a_2 {
    public static final a_2 instance = new a_2();
    public final Collection<com.iab.omid.library.applovin.adsession.a_2> sessions = new ArrayList<>();

    public static a_2 a() {
        return instance;
    }

    public Collection<com.iab.omid.library.applovin.adsession.a_2> c() {
        return sessions;
    }
}
