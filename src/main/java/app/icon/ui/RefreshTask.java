/*
 * Finishes a photo load on the PhotoIconWindow behind the host. The loading indicator is hidden
 * first. Non-empty items are then shown, while an empty result hides the content only when the
 * window holds no photos yet.
 */
package app.icon.ui;

import app.wallpaper.data.SaveAllPhotosTask;
import app.util.TaskRunner;

import java.util.ArrayList;

public class RefreshTask implements Runnable {
    public final PageHost host;
    public final ArrayList items;

    public RefreshTask (PageHost host, ArrayList items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public void run () {
        // The host must be a PhotoIconWindow.PhotoPageHost, or this cast throws.
        PhotoIconWindow window = ((PhotoIconWindow.PhotoPageHost)host).window;
        window.hideLoading();
        if (!items.isEmpty()) {
            // store a copy in the background
            SaveAllPhotosTask task = new SaveAllPhotosTask(window.getContext(), (ArrayList)items.clone());
            TaskRunner.execute(1, task);
            window.onPhotosLoaded(items);
        } else {
            if (window.photos.isEmpty()) {
                window.setContentVisible(false);
            }
        }

    }
}
