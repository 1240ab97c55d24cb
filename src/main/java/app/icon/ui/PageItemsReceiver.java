/*
 * Turns a loaded app list into pending icons for the RollingIconDrawer. Inside the Runnable passed
 * to ImageTools.app.h, drawer.removeIcons(1) runs first, and then each app is wrapped in a
 * ListItem of type 1 and queued in pendingIcons.
 */
package app.icon.ui;

import app.image.ImageTools;
import app.wallpaper.data.AppInfo;
import app.wallpaper.data.AppListener;
import app.wallpaper.data.ListItem;

import java.util.ArrayList;

public class PageItemsReceiver implements AppListener {
    public final RollingIconDrawer drawer;

    public PageItemsReceiver (RollingIconDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onAppsLoaded (final ArrayList<AppInfo> apps) {
        // The drawer is changed on the engine's thread; apps is captured and read there later.
        ImageTools.app.h(new Runnable() {
            @Override
            public void run() {
                drawer.removeIcons(1);
                // ReloadTask locks the same list, so its refill and this batch never interleave.
                synchronized (drawer.pendingIcons) {
                    for (AppInfo app : apps) {
                        ListItem item = new ListItem();
                        item.type = 1;
                        item.app = app;
                        drawer.pendingIcons.add(item);
                    }
                }
            }
        });
    }

}
