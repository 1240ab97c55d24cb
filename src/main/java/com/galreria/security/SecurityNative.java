package com.galreria.security;

/**
 * The JNI entry of the signature check. Its library (libappsecurity) is not part of the build:
 * SecurityCheck loads the library itself and skips this call when loading fails.
 */
public class SecurityNative {
    /**
     * Implemented in native code; calling it before the library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native String verityApp();
}
