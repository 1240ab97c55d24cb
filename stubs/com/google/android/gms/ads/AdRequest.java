// Stand-in for Google Mobile Ads' AdRequest and its Builder (the SDK is not available).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
