/*
 * Second runnable handed to TaskRunner when a crop is confirmed; when run, it throws a
 * NullPointerException.
 */
package app.photopicker;

import app.ui.common.CropResult;

public class FailureTask implements Runnable {
    public final CropDialog owner;
    public final CropResult cropResult;

    public FailureTask(CropDialog owner, CropResult cropResult) {
        this.owner = owner;
        this.cropResult = cropResult;
    }

    @Override
    public void run() {
        throw new NullPointerException();
    }
}
