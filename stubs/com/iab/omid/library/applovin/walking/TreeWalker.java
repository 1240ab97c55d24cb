// Stand-in for an internal class of the OMID SDK bundled with AppLovin (the SDK is not available),
// the view-tree walker f.java starts (a()), stops (b()) and pauses (c()); the stand-in walks nothing.
package com.iab.omid.library.applovin.walking;

public class TreeWalker {
    public static final TreeWalker instance = new TreeWalker();

    public static TreeWalker getInstance() {
        return instance;
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
