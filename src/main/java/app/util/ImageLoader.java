package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads scaled bitmaps off the main thread and keeps them in a memory cache keyed by path. The
 * answer always comes later on the main thread, also from the cache, so a placeholder set right
 * after load() is replaced.
 */
public class ImageLoader {

    public interface LoadCallback {
        /**
         * bitmap is null when the file could not be decoded.
         */
        void onLoaded(Bitmap bitmap, String path);
    }

    public static class ImageCacheEntry {
        public Bitmap bitmap;
        public int size;
    }

    public LruCache<String, ImageCacheEntry> memoryCache;
    /**
     * Two decode threads, so loads can finish in a different order than they were asked for.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(2);
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        // an eighth of the heap, counted in KB
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, ImageCacheEntry>(cacheSize) {
            @Override
            protected int sizeOf(String key, ImageCacheEntry entry) {
                // Must be in the same unit as the cache size, KB. A bitmap under 1 KB counts as 0.
                return entry.bitmap.getByteCount() / 1024;
            }
        };
    }

    public static Drawable placeholder() {
        return new ColorDrawable(0xFFE0E0E0);
    }

    /**
     * A cached bitmap is reused when it was loaded for at least this size. A null path (an empty
     * album has no cover) answers with a null bitmap.
     */
    public void load(final String path, final int size, final LoadCallback callback) {
        final ImageCacheEntry cached = path == null ? null : memoryCache.get(path);
        // A smaller or recycled cached bitmap is decoded again and replaced.
        if (cached != null && cached.size >= size && !cached.bitmap.isRecycled()) {
            // Posted rather than called, so the callback never runs inside load().
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoaded(cached.bitmap, path);
                }
            });
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapUtil.decodeBitmap(path, size, size);
                // Failed decodes are not cached, so the next load tries again.
                if (bitmap != null) {
                    ImageCacheEntry entry = new ImageCacheEntry();
                    entry.bitmap = bitmap;
                    entry.size = size;
                    memoryCache.put(path, entry);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(bitmap, path);
                    }
                });
            }
        });
    }

    /**
     * Drops pending loads and answers and empties the cache; the loader is not used afterwards.
     */
    public void release() {
        executor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
        memoryCache.evictAll();
    }
}
