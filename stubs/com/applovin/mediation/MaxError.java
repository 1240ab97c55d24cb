// Stand-in for AppLovin MAX's MaxError (the SDK is not available): the error the stand-in loads report.
package com.applovin.mediation;

public interface MaxError {
}
