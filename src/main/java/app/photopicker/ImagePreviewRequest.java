package app.photopicker;

/**
 * What an image preview shows: the file at getPath().
 */
public interface ImagePreviewRequest {
    /**
     * A path ending in .gif, in any case, takes the GIF route.
     */
    String getPath();
}
