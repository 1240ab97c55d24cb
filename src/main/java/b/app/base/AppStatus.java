package b.app.base;

/**
 * App-wide state flags.
 */
public class AppStatus {
    /**
     * Set once the main activity has been resumed.
     */
    public static boolean resumed;
}
