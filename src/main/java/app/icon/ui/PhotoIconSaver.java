/*
 * Turns picked photos into icon PNGs. For each photo, run decodes it at a square the size of the
 * screen width and shapes it with ImageTools.createIconBitmap. It saves the icon under
 * PathConfig.baseDir + "/photo/" and adds to results a selected PhotoInfo that pairs the source
 * path with the saved file.
 */
package app.icon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.SystemClock;

import app.image.ImageTools;
import app.wallpaper.data.PhotoInfo;
import app.util.BitmapUtil;
import app.photopicker.PickedPhoto;
import app.util.FileUtil;
import app.util.ResourceUtil;
import app.util.env.PathConfig;

import com.rollingicon3d.wallpaper.R;

import java.io.File;
import java.util.ArrayList;

public class PhotoIconSaver implements Runnable {
    public final Context context;
    public final ArrayList photos;
    public final ArrayList results;

    public PhotoIconSaver (Context c, ArrayList photos, ArrayList out) {
        context = c;
        this.photos = photos;
        results = out;
    }
    /* results may hold fewer entries than photos
    when an icon can't be created for a photo
     */

    @Override
    public void run () {
        int screenWidth = ImageTools.getScreenWidth(context);
        int bitmapSize = screenWidth;
        // Since bitmapSize equals the screen width, this yields the dimen itself: a 24 px padding
        // on a 1080 px screen gives 24 * 1080 / 1080 = 24; multiplying first avoids integer
        // truncation.
        int paddingSize = ResourceUtil.getDimen(R.dimen.photo_icon_padding) * bitmapSize / ImageTools.getScreenWidth(context);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        String dir = PathConfig.baseDir + "/photo/";

        for (Object obj : photos) {
            // Every entry must be a PickedPhoto, or this cast throws.
            PickedPhoto photo = (PickedPhoto)obj;
            Bitmap raw = BitmapUtil.decodeBitmap(photo.path, bitmapSize, bitmapSize);
            Bitmap icon = ImageTools.createIconBitmap(raw, bitmapSize, paddingSize, paint);
            if (icon != null) {
                StringBuilder pathBuilder = new StringBuilder(dir);
                // The file name is the uptime in milliseconds, stepped past any name already taken.
                long name = SystemClock.uptimeMillis();
                // Example: if 123456.png already exists, the name becomes 123457.
                while (new File(dir + name + ".png").exists()) {
                    name++;
                }
                pathBuilder.append(name).append(".png");
                String path = FileUtil.saveBitmap(icon, pathBuilder.toString(), true);
                // The icon is recycled once saved, whether or not the save returned a path.
                if (!icon.isRecycled()) {
                    icon.recycle();
                }
                // A null path means the save failed; that photo gets no result.
                if (path != null) {
                    PhotoInfo data = new PhotoInfo();
                    data.path = photo.path;
                    data.iconPath = path;

                    // add to results
                    data.selected = true;
                    results.add(data);
                }
            }
        }

    }
}
