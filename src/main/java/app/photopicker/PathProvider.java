/*
 * Supplies a file path string; CropDialog holds one as its listener.
 */
package app.photopicker;

public interface PathProvider {
    String getPath();
}
