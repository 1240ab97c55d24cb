// Stand-in for an internal class of the OMID SDK bundled with AppLovin (the SDK is not available),
// the generator of the volume observer that f.java uses.
package com.iab.omid.library.applovin.a;

import android.content.Context;
import android.os.Handler;

public class e {
    public d_2 a(Handler handler, Context context, a_2 appState, c_2 listener) {
        return new d_2();
    }
}
