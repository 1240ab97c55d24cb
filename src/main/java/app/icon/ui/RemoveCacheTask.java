/*
 * Drops a photo's icon from the image loader's memory cache, keyed by its iconPath. It then asks
 * the grid to rebind, so the cell decodes the newly saved icon file.
 */
package app.icon.ui;

import android.util.LruCache;

import app.wallpaper.data.PhotoInfo;

import app.util.ImageLoader;

public class RemoveCacheTask implements Runnable {
    public final PhotoIconWindow owner;
    public final PhotoInfo photoData;

    public RemoveCacheTask(PhotoIconWindow owner, PhotoInfo photoData) {
        this.owner = owner;
        this.photoData = photoData;
    }

    @Override
    public void run() {
        ImageLoader imageLoader = owner.imageLoader;
        String path = photoData.iconPath;

        // 删除原来的缓存
        LruCache<String, ImageLoader.ImageCacheEntry> memoryCache = imageLoader.memoryCache;
        // A loader without a memory cache skips eviction but still refreshes the grid.
        if (memoryCache != null) {
            memoryCache.remove(path);
        }

        owner.photoAdapter.notifyDataSetChanged();
    }
}
