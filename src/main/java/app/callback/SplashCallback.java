package app.callback;

/**
 * Marks a listener of the splash screen; it declares no callback methods.
 */
public interface SplashCallback {
}
