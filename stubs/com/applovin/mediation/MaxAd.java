// Stand-in for AppLovin MAX's MaxAd (the SDK is not available); ads never fill, so none exists.
package com.applovin.mediation;

public interface MaxAd {
}
