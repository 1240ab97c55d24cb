// Stand-in for SafeDK's Logger (the SafeDK instrumentation is not available): logs nothing.
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
    }
}
