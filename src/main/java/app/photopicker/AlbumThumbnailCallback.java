package app.photopicker;

import android.graphics.Bitmap;

import app.ui.common.ImageLoader;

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
     * Sets the bitmap only when both bitmap and path are non-null; otherwise the placeholder
     * stays.
     */
    @Override
    public void onLoaded(Bitmap bitmap, String path) {
        if (null != path) {
            path.equals(item.path);
        }

        if (null != bitmap && path != null) {
            holder.imageView.setImageBitmap(bitmap);
        }

    }
}
