// Stand-in for Google Mobile Ads' AdError (the SDK is not available).
package com.google.android.gms.ads;

public class AdError {
    public final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
