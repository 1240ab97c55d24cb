package app.photopicker;

/**
 * Outcome of one tap on a photo: rejected means the selection did not go through and the photo is
 * unselected again.
 */
public class SelectResult {
    /**
     * False by default: a tap counts as accepted unless set.
     */
    public boolean rejected = false;

    public boolean isRejected() {
        return rejected;
    }
}
