/*
 * Rebuilds the picker's photo lists from the MediaStore on a worker thread. Rows come newest
 * modification first; each photo goes into the flat list and into its bucket's list. Both lists
 * are built locally and only then swapped into the store's AlbumCache under its lock, so readers
 * never see a partial scan.
 */
package app.photopicker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Worker step: reads every image of the MediaStore, newest first, and swaps the result into the
 * store's album cache.
 */
public class PhotoScanTask implements Runnable {
    public final PhotoStore store;
    public final Context context;

    public PhotoScanTask(PhotoStore store, Context context) {
        this.store = store;
        this.context = context;
    }

    @Override
    public void run() {
        ArrayList<PickedPhoto> allPhotos = new ArrayList<>();
        LinkedHashMap<Integer, ArrayList<PickedPhoto>> albumPhotos = new LinkedHashMap<>();
        // The column order fixes the cursor indexes read below: 0 path, 1 size, 2 bucket id, 3
        // bucket name.
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor yields empty lists, which still replace the cache below.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    PickedPhoto photo = new PickedPhoto();
                    photo.path = cursor.getString(0);
                    photo.size = cursor.getLong(1);
                    int albumId = cursor.getInt(2);
                    // 0 and 1 are the picker's "all" and "recent" albums, so a bucket with either
                    // id is moved out of their way.
                    if (albumId == 0 || albumId == 1) {
                        // For example, bucket 0 becomes -2 and bucket 1 becomes -1.
                        albumId -= 2;
                    }
                    photo.type = albumId;
                    photo.title = cursor.getString(3);
                    allPhotos.add(photo);
                    // Albums enter the LinkedHashMap on their first, and so newest, photo.
                    ArrayList<PickedPhoto> album = albumPhotos.get(albumId);
                    if (album == null) {
                        album = new ArrayList<>();
                        albumPhotos.put(albumId, album);
                    }
                    album.add(photo);
                }
            } finally {
                // The finally block closes the cursor even if reading a row throws.
                cursor.close();
            }
        }

        PhotoStore.AlbumCache cache = store.albumCache;
        synchronized (cache.lock) {
            // Only the references are swapped; selectedPhotos keeps its old objects, which is why
            // select also matches photos by path.
            cache.allPhotos = allPhotos;
            cache.albumPhotos = albumPhotos;
        }
    }
}
