// Stand-in for an internal class of the OMID SDK bundled with AppLovin (the SDK is not available),
// the app state that f.java passes on.
package com.iab.omid.library.applovin.a;

public class a_2 {
}
