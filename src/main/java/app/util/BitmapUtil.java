package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import app.core.media.MarketInfo;

import java.io.File;

/**
 * File, bitmap and toast helpers.
 */
public class BitmapUtil {
    /**
     * Where the app was installed from; nothing records it, so it stays null.
     */
    public static MarketInfo marketInfo;

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean fileExists(String path) {
        // Null or empty paths and directories give false.
        return !isEmpty(path) && new File(path).isFile();
    }

    /**
     * With recursive set, a folder's contents are deleted before the folder.
     */
    public static boolean deleteFile(File file, boolean recursive) {
        // Children go first, because a folder with contents cannot be deleted.
        if (recursive && file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null when the folder cannot be read; the folder delete then fails.
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, true);
                }
            }
        }
        // Only the top file's result is returned; failed child deletes are not reported.
        return file.delete();
    }

    /**
     * An existing file whose image bounds can be read.
     */
    public static boolean isValidImage(String path) {
        if (!fileExists(path)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads the bounds only, without decoding any pixels.
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    public static boolean isGif(String path) {
        // Goes by the file name only; a null path throws.
        return path.toLowerCase().endsWith(".gif");
    }

    /**
     * Decodes a reduced copy: the sample size is the largest power of two that keeps both sides at
     * least reqWidth by reqHeight. Null when the file is missing, cannot be decoded or does not fit
     * in memory.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // E.g. 4000 by 3000 with a requested 1000 by 700 gives 4, decoding 1000 by 750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes at about the screen size.
     */
    public static Bitmap decodeBitmap(String path) {
        return decodeBitmap(path, DisplayUtil.screenWidth, DisplayUtil.screenHeight);
    }

    /**
     * Shows a toast from any thread; a duration of 1 is Toast.LENGTH_LONG, 0 LENGTH_SHORT.
     */
    public static void showToast(final Context context, final CharSequence text, final int duration) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        };
        // On the main thread the toast is shown at once; elsewhere it is passed to TaskRunner
        // queue 2.
        if (TaskRunner.isMainThread()) {
            show.run();
        } else {
            TaskRunner.execute(2, show);
        }
    }

    public static void showToast(CharSequence text) {
        // Uses the stored ResourceUtil.context, so it needs no caller context.
        showToast(ResourceUtil.context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(ResourceUtil.getString(resId));
    }

    /**
     * Dims the view while it is pressed. The touch is not consumed, so clicks still arrive.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void applyPressEffect(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.6f);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                // Returning false leaves the event unconsumed, so click handling still runs.
                return false;
            }
        });
    }
}
