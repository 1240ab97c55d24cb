// Stand-in for an internal class of the OMID SDK bundled with AppLovin (the SDK is not available),
// the view-tree walker f.java starts (a()), stops (b()) and pauses (c()); the stand-in walks nothing,
// it only keeps whether it is walking.
package com.iab.omid.library.applovin.walking;

public class TreeWalker {
    public static final TreeWalker instance = new TreeWalker();

    public static TreeWalker getInstance() {
        return instance;
    }

    public boolean walking;

    public void a() {
        walking = true;
    }

    public void b() {
        walking = false;
    }

    public void c() {
        walking = false;
    }
}
