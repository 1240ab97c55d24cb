// Stand-in for SafeDK's BrandSafetyUtils (the SafeDK instrumentation is not available): does nothing.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
