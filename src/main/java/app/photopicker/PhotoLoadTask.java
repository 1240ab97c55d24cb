/*
 * Finishes a photo load: with no callback it tells the store its data changed, otherwise it
 * reloads album 0 of the callback's layer, keeping preset selections.
 */
package app.photopicker;

import android.content.Context;

public class PhotoLoadTask implements Runnable {
    public final PhotoStore manager;
    public final PhotoStore.LoadCallback callback;
    public final Context context;

    public PhotoLoadTask(PhotoStore manager, PhotoStore.LoadCallback callback, Context context) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        // A non-null callback must be a PhotoPickerLayer.ReloadCallback, because it is cast
        // without a check.
        if (this.callback == null) {
            this.manager.notifyChanged();
        } else {
            ((PhotoPickerLayer.ReloadCallback)this.callback).layer.loadAlbum(true, 0);
        }

    }
}
