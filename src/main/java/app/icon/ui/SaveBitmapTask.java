package app.icon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

import app.wallpaper.data.PhotoInfo;

import app.image.ImageTools;
import app.util.FileUtil;
import app.util.ResourceUtil;

import com.rollingicon3d.wallpaper.R;

/**
 * Background task that turns the edited bitmap into an icon and writes it to the photo's icon
 * path.
 */
public class SaveBitmapTask implements Runnable {
    public final PhotoIconWindow owner;
    public final Bitmap bitmap;
    public final PhotoInfo photoData;

    public SaveBitmapTask(PhotoIconWindow owner, Bitmap bitmap, PhotoInfo photoData) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.photoData = photoData;
    }

    @Override
    public void run() {
        Context context = owner.getContext();
        Bitmap bitmap = this.bitmap;
        int bitmapSize = ImageTools.getScreenWidth(context);
        int dimen = ResourceUtil.getDimen(R.dimen.photo_icon_padding);
        // The size is multiplied and then divided back out, so padding works out to dimen as long
        // as getScreenWidth returns the same non-zero value both times, e.g. 3 * 12 / 3 = 12.
        int padding = bitmapSize * dimen / ImageTools.getScreenWidth(context);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmap = ImageTools.createIconBitmap(bitmap, bitmapSize, padding, paint);
        String path = photoData.iconPath;
        // The file is written over iconPath, so the cached bitmap for that path becomes stale.
        FileUtil.saveBitmap(bitmap, path, true);
    }
}
