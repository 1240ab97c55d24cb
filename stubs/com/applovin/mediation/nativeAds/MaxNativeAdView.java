// Stand-in for AppLovin MAX's MaxNativeAdView (the SDK is not available); ads never fill, so none is made.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }
}
