package app.photopicker;

import app.ui.common.PhotoPicker;

/**
 * Failure step paired with EncodeTask; run() always throws NullPointerException.
 */
public class FailureTask implements Runnable {
    public final CropDialog owner;
    public final PhotoPicker picker;

    public FailureTask(CropDialog owner, PhotoPicker picker) {
        this.owner = owner;
        this.picker = picker;
    }

    @Override
    public void run() {
        throw new NullPointerException();
    }
}
