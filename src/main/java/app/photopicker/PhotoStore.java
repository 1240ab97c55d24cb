package app.photopicker;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import app.util.TaskRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The picker's photos: the albums found by a PhotoScanTask, the photos the user selected, and the
 * listeners told when the media library changes.
 */
public class PhotoStore {
    /**
     * Album 1 ("recent") holds at most this many of the newest photos.
     */
    public static final int RECENT_COUNT = 100;

    public final AlbumCache albumCache = new AlbumCache();
    /**
     * Set once a scan has been started, so later shows reload from the cache.
     */
    public boolean loaded = false;
    public MediaObserver mediaObserver;
    /**
     * Weak references keep a registered listener from being held alive by the store.
     */
    public final ArrayList<WeakReference<ChangeListener>> listeners = new ArrayList<>();

    public interface ChangeListener {
        void onPhotosChanged();
    }

    /**
     * Marker for the UI-side step after a scan (PhotoPickerLayer.ReloadCallback).
     */
    public interface LoadCallback {
    }

    /**
     * The scanned photos, newest first. Every list is read and replaced under lock; one
     * PickedPhoto object is both in allPhotos and in its album's list, so a selection shows in
     * both.
     */
    public static class AlbumCache {
        public final Object lock = new Object();
        /**
         * Replaced whole by each scan, never changed in place; read it under lock.
         */
        public ArrayList<PickedPhoto> allPhotos = new ArrayList<>();
        /**
         * Album id (PickedPhoto.type) to its photos, in the order of each album's newest photo.
         */
        public LinkedHashMap<Integer, ArrayList<PickedPhoto>> albumPhotos = new LinkedHashMap<>();
        /**
         * Final and changed in place, always under lock.
         */
        public final ArrayList<PickedPhoto> selectedPhotos = new ArrayList<>();

        /**
         * A copy of the newest photos of at least 1 KB, at most RECENT_COUNT.
         */
        public ArrayList<PickedPhoto> getRecentPhotos() {
            ArrayList<PickedPhoto> list = new ArrayList<>();
            synchronized (lock) {
                for (PickedPhoto photo : allPhotos) {
                    // Stops once 100 are collected; photos under 1 KB are skipped and do not
                    // count.
                    if (list.size() >= RECENT_COUNT) {
                        break;
                    }
                    // 1024 bytes; smaller files are left out.
                    if (photo.size >= 1024L) {
                        list.add(photo);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Adds photo to the selection unless a photo with its path is already there. With clearOthers
     * the earlier selection is dropped first and its photos are marked unselected.
     */
    public void select(Context context, PickedPhoto photo, boolean clearOthers) {
        AlbumCache cache = albumCache;
        synchronized (cache.lock) {
            // Earlier picks are marked unselected before the list is emptied.
            if (clearOthers) {
                for (PickedPhoto other : cache.selectedPhotos) {
                    other.selected = false;
                }
                cache.selectedPhotos.clear();
            }
            for (PickedPhoto other : cache.selectedPhotos) {
                // Duplicate by identity or equal path; a photo with a null path matches only
                // itself.
                if (other == photo || (photo.path != null && photo.path.equals(other.path))) {
                    return;
                }
            }
            cache.selectedPhotos.add(photo);
        }
    }

    /**
     * A copy of the selection, in the order the photos were selected.
     */
    public ArrayList<PickedPhoto> getSelectedPhotos() {
        synchronized (albumCache.lock) {
            // A copy, so callers can iterate without holding the lock.
            return new ArrayList<>(albumCache.selectedPhotos);
        }
    }

    /**
     * Tells every listener still alive that the photos changed; dead references are dropped.
     */
    public void notifyChanged() {
        // Listeners are called after the lock is released, so one may register or unregister
        // during its call.
        ArrayList<ChangeListener> alive = new ArrayList<>();
        synchronized (listeners) {
            Iterator<WeakReference<ChangeListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ChangeListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    alive.add(listener);
                }
            }
        }
        for (ChangeListener listener : alive) {
            listener.onPhotosChanged();
        }
    }

    /**
     * Watches the MediaStore images; on a change the store is scanned again and its listeners are
     * told on the UI thread.
     */
    public class MediaObserver extends ContentObserver {
        public final PhotoStore store;
        public final Context context;

        public MediaObserver(PhotoStore store, Context context, Handler handler) {
            super(handler);
            this.store = store;
            this.context = context;
        }

        @Override
        public void onChange(boolean selfChange) {
            // The application context keeps the queued tasks from holding an activity.
            Context appContext = context.getApplicationContext();
            // Queue 1 runs the scan first and then PhotoLoadTask.
            TaskRunner.execute(1, new PhotoScanTask(store, appContext), new PhotoLoadTask(store, null, appContext));
        }
    }
}
