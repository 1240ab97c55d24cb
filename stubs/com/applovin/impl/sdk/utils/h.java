// Stand-in for the AppLovin SDK's internal request helper com.applovin.impl.sdk.utils.h (the SDK
// is not available): no endpoints or headers exist, so paths come back as given.
package com.applovin.impl.sdk.utils;

import com.applovin.impl.sdk.l;

import java.util.HashMap;
import java.util.Map;

public class h {
    public static void a(int errorCode, l sdk) {
    }

    public static String a(String path, l sdk) {
        return path;
    }

    public static String b(String path, l sdk) {
        return path;
    }

    public static Map<String, String> e(l sdk) {
        return new HashMap<>();
    }
}
