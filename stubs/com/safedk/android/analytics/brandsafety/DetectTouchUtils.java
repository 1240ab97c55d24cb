// Stand-in for SafeDK's DetectTouchUtils (the SafeDK instrumentation is not available): does nothing.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
    }
}
