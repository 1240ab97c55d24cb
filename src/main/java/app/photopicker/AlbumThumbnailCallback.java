package app.photopicker;

import android.graphics.Bitmap;

import app.util.ImageLoader;

/**
 * 专辑缩略图的加载回调
 */
public class AlbumThumbnailCallback implements ImageLoader.LoadCallback {
    public final PickedPhoto item;
    public final AlbumAdapter.AlbumViewHolder holder;

    public AlbumThumbnailCallback(AlbumAdapter owner, PickedPhoto item, AlbumAdapter.AlbumViewHolder holder) {
        this.item = item;
        this.holder = holder;
    }

    /**
     * Sets the bitmap only when it is non-null and the row still shows this album; otherwise the
     * placeholder stays.
     */
    @Override
    public void onLoaded(Bitmap bitmap, String path) {
        boolean sameItem = false;
        if (null != path) {
            sameItem = path.equals(holder.item.path);
        }

        // A row reused for another album keeps that album's cover.
        if (null != bitmap && sameItem) {
            holder.imageView.setImageBitmap(bitmap);
        }

    }
}
