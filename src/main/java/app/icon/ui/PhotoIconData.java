/*
 * Carries a photo path and a callback to the background editor.
 */
package app.icon.ui;

public class PhotoIconData {
    public String path;
    public PhotoIconCallback callback;

    public interface PhotoIconCallback {
    }
}
