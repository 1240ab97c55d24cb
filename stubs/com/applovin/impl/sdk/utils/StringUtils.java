// Stand-in for the AppLovin SDK's StringUtils (the SDK is not available).
package com.applovin.impl.sdk.utils;

public class StringUtils {
    public static boolean isValidString(String s) {
        return s != null && !s.isEmpty();
    }
}
