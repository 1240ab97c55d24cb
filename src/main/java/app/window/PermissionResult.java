package app.window;

/**
 * Payload of PERMISSION_RESULT: the answer to a permission request.
 */
public class PermissionResult {
    public int requestCode;
    /**
     * Follows the order of the requested permissions. It is empty when the request was
     * interrupted.
     */
    public int[] grantResults;

    public PermissionResult() {

    }
}
