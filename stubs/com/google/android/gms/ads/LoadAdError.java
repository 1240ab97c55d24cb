// Stand-in for Google Mobile Ads' LoadAdError (the SDK is not available): what the stand-in loads report.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code) {
        super(code);
    }
}
