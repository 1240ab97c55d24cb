package app.image;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import app.util.ResourceUtil;
import app.util.TaskRunner;
import app.wallpaper.data.AppInfo;
import app.wallpaper.data.LoadPhotosTask;
import app.wallpaper.data.NotifyPhotosLoaded;
import app.wallpaper.data.PhotoInfo;
import app.wallpaper.data.PhotoListener;
import app.wallpaper.data.WallpaperDatabase;

import b.c.a.Gdx;

import com.rollingicon3d.wallpaper.R;

import java.util.ArrayList;

/**
 * The wallpaper's settings in the "funny" preferences, which both processes share, and the
 * icon and photo helpers built on them. The engine's static slots (app, graphics, files, input)
 * are inherited from Gdx, so the app and the engine share them.
 */
public class ImageTools extends Gdx {
    /**
     * The photo viewer while it is open.
     */
    public static Activity photoActivity;

    /**
     * Edge of an on-screen icon in dp for the small, middle and large sizes (funny_icon_size 1, 2
     * and 3).
     */
    public static final int[] ICON_SIZES_DP = new int[] {56, 72, 88};

    public static SharedPreferences getPreferences(Context context) {
        // Multi-process mode makes a read pick up values the other process wrote, so callers fetch
        // the preferences on each use.
        return context.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS);
    }

    /**
     * The stored background image path, or null.
     */
    public static String getBackgroundPath(Context context) {
        return getPreferences(context).getString("funny_bg_image_path", null);
    }

    /**
     * A null path removes the stored one. commit() writes at once, so the value is stored before
     * the change is announced.
     */
    public static void setBackgroundPath(Context context, String path) {
        // commit() runs synchronously; its boolean result is not checked.
        getPreferences(context).edit().putString("funny_bg_image_path", path).commit();
    }

    public static void notifyBackgroundChanged(Context context) {
        try {
            // Sent after the new path is committed; a failure to send is only logged, so the
            // caller carries on.
            context.sendBroadcast(new Intent("background_changed"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isTouchEnabled(Context context) {
        // Touch is on until the user turns it off.
        return getPreferences(context).getBoolean("funny_wallpaper_enable", true);
    }

    /**
     * Edge of an on-screen icon in px for the chosen size.
     */
    public static int getIconSize(Context context) {
        // Defaults to 2, the middle size; a stored value outside 1 to 3 throws
        // ArrayIndexOutOfBoundsException.
        int size = getPreferences(context).getInt("funny_icon_size", 2);
        // E.g. size 2 at density 3 gives 72 * 3 = 216 px.
        return Math.round(ICON_SIZES_DP[size - 1] * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Decode size of photo icon textures: the largest icon size, because a size change only
     * resizes the bodies and keeps the textures.
     */
    public static int getIconBitmapSize(Context context) {
        // E.g. 88 dp at density 3 gives 264 px, whatever size is chosen.
        return Math.round(ICON_SIZES_DP[2] * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The shorter screen edge in px.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The minimum gives the same value in portrait and landscape.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * A size by size icon: the centre square of src, inset by padding, with corners rounded like
     * the photo icon view's. src is recycled. Null when src is null or recycled.
     */
    public static Bitmap createIconBitmap(Bitmap src, int size, int padding, Paint paint) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        // E.g. size 264 with padding 12 leaves 240 px for the image.
        int inner = size - padding * 2;
        int edge = Math.min(src.getWidth(), src.getHeight());
        float scale = inner / (float) edge;
        Matrix matrix = new Matrix();
        // Shifts the centre square to the origin, e.g. a 400 by 300 source moves 50 px left.
        matrix.setTranslate(-(src.getWidth() - edge) / 2f, -(src.getHeight() - edge) / 2f);
        // E.g. inner 240 over edge 300 scales by 0.8.
        matrix.postScale(scale, scale);
        matrix.postTranslate(padding, padding);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Scales the big icon's corner radius to the inner edge, so small icons keep the same
        // proportions.
        float radius = ResourceUtil.getDimen(R.dimen.photo_icon_corner) * inner
                / (float) ResourceUtil.getDimen(R.dimen.photo_icon_size_big);
        canvas.drawRoundRect(new RectF(padding, padding, size - padding, size - padding), radius, radius, paint);
        // Clearing the shader lets the caller reuse the paint after src is recycled.
        paint.setShader(null);
        // The caller must not use src after this call.
        src.recycle();
        return icon;
    }

    /**
     * Fills out with funny_icon_num apps, each with its own icon bitmap, going round the selected
     * apps; with none selected, round all launcher apps. Uninstalled apps are skipped. Runs on a
     * worker; the caller closes the database.
     */
    public static void loadApps(Context context, WallpaperDatabase database, ArrayList out) {
        PackageManager pm = context.getPackageManager();
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        for (AppInfo app : database.loadSelectedApps(context)) {
            try {
                app.iconDrawable = pm.getActivityIcon(new ComponentName(app.packageName, app.activityName));
                apps.add(app);
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled since it was chosen
            }
        }
        // No usable selection, because none was chosen or all were uninstalled, falls back to
        // every launcher app.
        if (apps.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
                AppInfo app = new AppInfo(info);
                app.iconDrawable = info.loadIcon(pm);
                apps.add(app);
            }
        }
        // Leaves out unchanged and avoids the modulo by zero below.
        if (apps.isEmpty()) {
            return;
        }
        int count = getPreferences(context).getInt("funny_icon_num", 24);
        // E.g. 24 icons from 5 apps: the first four apps appear 5 times, the last 4 times.
        for (int i = 0; i < count; i++) {
            AppInfo app = new AppInfo(apps.get(i % apps.size()));
            // The drawer recycles each item's bitmap, so copies must not share one.
            app.drawIconToBitmap(app.iconDrawable);
            out.add(app);
        }
    }

    /**
     * Fills out with the rows of the photo table, oldest first.
     */
    public static void loadPhotos(Context context, WallpaperDatabase database, ArrayList out) {
        // Opened before taking the lock; a failed open leaves database null and out unchanged.
        database.openDatabase(context);
        synchronized (WallpaperDatabase.dbLock) {
            if (database.database == null) {
                return;
            }
            try (Cursor cursor = database.database.query("photo", WallpaperDatabase.photoColumns,
                    null, null, null, null, "_id")) {
                while (cursor.moveToNext()) {
                    PhotoInfo photo = new PhotoInfo();
                    photo.path = cursor.getString(0);
                    photo.iconPath = cursor.getString(1);
                    // Every stored photo counts as selected.
                    photo.selected = true;
                    out.add(photo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the photos on the background queue; the listener gets them on the main thread.
     */
    public static void loadPhotos(Context context, PhotoListener listener) {
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        // Queue 1 runs the loader, then the notifier, which reads the same list.
        TaskRunner.execute(1, new LoadPhotosTask(context, photos), new NotifyPhotosLoaded(listener, photos));
    }
}
