package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.env.PathConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files, permissions and the intents that leave the app.
 */
public class FileUtil {

    /**
     * Writes a PNG, or a JPEG of quality 90, creating the folder. Returns the path, or null when
     * nothing was written. The bitmap is not recycled.
     */
    public static String saveBitmap(Bitmap bitmap, String path, boolean png) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            // The result of mkdirs is not checked. If the folder is missing, FileOutputStream
            // throws below and null is returned.
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so compress ignores its quality value.
            boolean written = png ? bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    : bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return written ? path : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores a cropped bitmap as a PNG in the crop folder and returns its path, or null.
     */
    public static String encode(Bitmap bitmap) {
        // The name is the uptime in milliseconds, for example 123456.png. Uptime restarts from
        // zero at boot.
        return saveBitmap(bitmap, PathConfig.baseDir + "/crop/" + SystemClock.uptimeMillis() + ".png", true);
    }

    /**
     * A file path for a picked image: the path of a file uri, the media store's file of a content
     * uri, or else a copy of the content in the pick folder. Null when none can be had.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            // A file uri already carries the path.
            return uri.getPath();
        }
        // The DATA column may be null or name a file that can't be read. A failing query is caught
        // here too. Either way the content is copied below.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The copy has no extension and is named by uptime, like the crop files.
        File file = new File(PathConfig.baseDir + "/pick/" + SystemClock.uptimeMillis());
        file.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when every permission is held; otherwise they are requested under requestCode and the
     * answer arrives in the activity's onRequestPermissionsResult.
     */
    public static boolean checkPermissions(Activity activity, int requestCode, String... permissions) {
        // Stops at the first missing permission and asks for the whole list again. An empty list
        // returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the system's image picker; the result comes back to the activity under requestCode.
     */
    public static void pickImage(Context context, int requestCode) {
        // The context must be an Activity; any other context fails the cast below.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent chooser = Intent.createChooser(intent, null);
        // NEW_TASK lets this start from a context that is not an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The app's store page, in the store app or else in the browser.
     */
    public static void launchMarket(Context context) {
        String id = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reuses the same intent with the web address when no app handles the market scheme.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + id));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Called after a window is removed: a hint to free its memory.
     */
    public static void cleanUp() {
        // System.gc is only a request, and the VM may ignore it.
        System.gc();
    }
}
