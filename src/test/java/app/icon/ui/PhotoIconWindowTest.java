/*
 * Tests the photo-icons window and the photo picker it opens, using a test ContentProvider
 * registered under the MediaStore authority and real PNG files written with ImageIO. Helpers save
 * photos through SaveAllPhotosTask, read rows back through ImageTools.loadPhotos, and open or
 * close the window with the home button and the back key, settling after each step. The tests
 * cover the empty view over an old database, the add slot at position 0 ahead of the icons, the
 * picker's album filter and selection limit, square icon output, editing, deleting and the
 * photo_icon_changed broadcast.
 */
package app.icon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import app.AppLaunch;
import app.EngineRunner;
import app.image.ImageTools;
import app.photopicker.PhotoPickerLayer;
import app.photopicker.PickerItemView;
import app.util.env.PathConfig;
import app.wallpaper.data.PhotoInfo;
import app.wallpaper.data.SaveAllPhotosTask;
import app.wallpaper.data.WallpaperDatabase;

import com.galreria.funny.rolling.RollingActivity;
import com.rollingicon3d.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import javax.imageio.ImageIO;

@RunWith(EngineRunner.class)
public class PhotoIconWindowTest {
    /** Rows of the fake MediaStore: DATA, SIZE, BUCKET_ID, BUCKET_DISPLAY_NAME (PhotoScanTask's projection). */
    static final ArrayList<Object[]> MEDIA = new ArrayList<>();

    /** Test data: the MediaStore images the picker's scan finds. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, selection and sort order, so every query returns all MEDIA rows. Each
         * row must hold its values in the order of the requested projection's columns.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            for (Object[] row : MEDIA) c.addRow(row);
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A w x 40 PNG, noisy so that it is over 1 KB. */
    static String png(File f, int w) throws Exception {
        return png(f, w, 0xffffff);
    }

    /** The same, with its noise in the RGB channels of the mask only. */
    static String png(File f, int w, int mask) throws Exception {
        f.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(w, 40, BufferedImage.TYPE_INT_RGB);
        Random r = new Random(1);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < 40; y++)
                img.setRGB(x, y, r.nextInt(0x1000000) & mask);
        ImageIO.write(img, "png", f);
        return f.getPath();
    }

    /** Saved photos: a source image, its icon in the photo folder, and a row in table photo. */
    static ArrayList<PhotoInfo> savePhotos(RollingActivity home, int n) throws Exception {
        ArrayList<PhotoInfo> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            PhotoInfo p = new PhotoInfo();
            p.path = png(new File(home.getCacheDir(), i + ".png"), 60);
            p.iconPath = png(new File(PathConfig.baseDir + "/photo/" + i + ".png"), 50);
            p.selected = true;
            list.add(p);
        }
        // run() is called directly here rather than handed to an executor.
        new SaveAllPhotosTask(home, list).run();
        return list;
    }

    /**
     * Loads table photo through ImageTools.loadPhotos with a fresh database, which is closed
     * afterwards.
     */
    static ArrayList<PhotoInfo> rows(RollingActivity home) {
        ArrayList<PhotoInfo> out = new ArrayList<>();
        WallpaperDatabase db = new WallpaperDatabase();
        ImageTools.loadPhotos(home, db, out);
        db.closeDatabase();
        return out;
    }

    /** A tap as a person makes it: only on a view on screen. */
    static void tap(View v) {
        // Fails on a hidden or detached view, so a test cannot click something a user could not
        // reach.
        assertTrue(v.isShown());
        v.performClick();
    }

    static PhotoIconWindow open(RollingActivity home) {
        tap(home.findViewById(R.id.rolling_photo_icon));
        AppLaunch.settle();
        return (PhotoIconWindow) HomeController.instance.getTopWindow();
    }

    static void back(RollingActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppLaunch.settle();
    }

    static PhotoIconWindow.PhotoIconViewHolder item(PhotoIconWindow w, int i) {
        // Returns null for positions not laid out, which is why the pick test scrolls before using
        // position 28.
        return (PhotoIconWindow.PhotoIconViewHolder) w.recyclerView.findViewHolderForAdapterPosition(i);
    }

    static Bitmap shown(PhotoIconWindow w, int i) {
        return ((BitmapDrawable) item(w, i).iconView.getDrawable()).getBitmap();
    }

    @Test
    public void listShowsEmptyViewThenAddSlotAndIcons() throws Exception {
        // an install whose database is still at version 1, with the app table alone
        File db = RuntimeEnvironment.getApplication().getDatabasePath("wallpaper.db");
        db.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(db, null);
        v1.execSQL("CREATE TABLE selected(_id INTEGER PRIMARY KEY, pk_name TEXT, activity_name TEXT)");
        v1.setVersion(1);
        v1.close();
        RollingActivity home = AppLaunch.home();
        PhotoIconWindow w = open(home);
        assertEquals(View.VISIBLE, w.emptyView.getVisibility());
        back(home);

        // Two saved photos give three children: the add slot at 0 and icons at 1 and 2, each 50
        // wide because the saved file is shown as it is.
        savePhotos(home, 2);
        w = open(home);
        assertEquals(View.VISIBLE, w.recyclerView.getVisibility());
        assertEquals(3, w.recyclerView.getChildCount());
        assertEquals(View.VISIBLE, item(w, 0).addLayout.getVisibility());
        for (int i = 1; i <= 2; i++) {
            assertEquals(View.VISIBLE, item(w, i).photoLayout.getVisibility());
            assertEquals(50, shown(w, i).getWidth());
        }
    }

    static PickerItemView cell(PhotoPickerLayer layer, int i) {
        return (PickerItemView) layer.gridView.getChildAt(i);
    }

    static void album(RollingActivity home, PhotoPickerLayer layer, int i) {
        tap(home.findViewById(R.id.photo_picker_select_album));
        AppLaunch.settle();
        ListView list = layer.albumDialog.listView;
        assertEquals(3, list.getChildCount()); // all photos, Camera, Shots
        assertTrue(list.getChildAt(i).isShown());
        list.performItemClick(list.getChildAt(i), i, i);
        AppLaunch.settle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // icons drawn for real, to tell whose photo each holds
    public void pickMakesSquareIconsRowsAndGridItems() throws Exception {
        RollingActivity home = AppLaunch.home();
        // Registers Media under the MediaStore authority, so the picker's scan reads MEDIA.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        MEDIA.clear();
        int[] masks = {0xff0000, 0x00ff00, 0x0000ff}; // a red, b green, c blue
        // a and b go in bucket 10 (Camera) and c in bucket 20 (Shots). masks[MEDIA.size()] gives
        // each file its own colour channel as it is added.
        for (String[] m : new String[][] {{"a", "10", "Camera"}, {"b", "10", "Camera"}, {"c", "20", "Shots"}}) {
            File f = new File(home.getExternalCacheDir(), m[0] + ".png");
            MEDIA.add(new Object[] {png(f, 60, masks[MEDIA.size()]), f.length(), Integer.valueOf(m[1]), m[2]});
        }
        // 27 saved photos leave 2 free under the limit of 29, so the picker caps this selection at
        // 2.
        savePhotos(home, 27);
        PhotoIconWindow w = open(home);
        // The add button first asks for permission, and the picker is not pushed until a grant
        // arrives.
        tap(item(w, 0).addButton);
        AppLaunch.settle();
        assertFalse(HomeController.instance.getTopWindow() instanceof PhotoPickerLayer);
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        // Granting in the shadow application as well lets any later permission check pass.
        shadowOf(home.getApplication()).grantPermissions(asked);
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppLaunch.settle();

        PhotoPickerLayer layer = (PhotoPickerLayer) HomeController.instance.getTopWindow();
        assertEquals(3, layer.gridView.getChildCount());
        // Album index 2 is Shots, which holds only c, and tapping cell 0 selects it.
        album(home, layer, 2); // Shots
        assertEquals(1, layer.photos.size());
        tap(cell(layer, 0).maskView);
        album(home, layer, 0); // All photos
        // Cell 0 of All photos is a. The selection of c carries over from the other album, so a
        // makes two and cell 1 is refused.
        tap(cell(layer, 0).maskView);
        tap(cell(layer, 1).maskView); // a third one is over the 2 left of 29
        assertEquals("You can select at most 2 photos", ShadowToast.getTextOfLatestToast());
        assertEquals("2", layer.selectedCountView.getText().toString());
        tap(home.findViewById(R.id.photo_picker_send));
        AppLaunch.settle();

        assertEquals(w, HomeController.instance.getTopWindow());
        // 30 items: the add slot, 27 saved photos and the 2 just picked.
        assertEquals(30, w.photoAdapter.getItemCount());
        ArrayList<PhotoInfo> rows = rows(home);
        assertEquals(29, rows.size());
        assertNotEquals(w.photos.get(28).iconPath, w.photos.get(29).iconPath);
        // Picks are added in tap order, c at 28 then a at 29. They match rows 27 and 28, one lower
        // because rows have no add slot.
        for (int i = 0; i < 2; i++) {
            PhotoInfo added = w.photos.get(28 + i);
            assertEquals(MEDIA.get(i == 0 ? 2 : 0)[0], added.path);
            assertEquals(added.iconPath, rows.get(27 + i).iconPath);
            assertTrue(added.iconPath.startsWith(PathConfig.baseDir + "/photo/"));
            Bitmap icon = BitmapFactory.decodeFile(added.iconPath);
            // Each new icon is a square whose side equals the screen width.
            assertEquals(ImageTools.getScreenWidth(home), icon.getWidth());
            assertEquals(icon.getWidth(), icon.getHeight());
            // The centre pixel is masked to RGB and must lie in the source's channel and not be
            // black, which shows the icon was cut from that photo.
            int centre = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2) & 0xffffff;
            assertEquals(0, centre & ~masks[i == 0 ? 2 : 0]); // its own photo's colour alone
            assertNotEquals(0, centre);
        }
        tap(item(w, 0).addButton);
        // At 29 photos the add button shows the limit toast instead of opening the picker.
        assertEquals("You can select at most 29 photos", ShadowToast.getTextOfLatestToast());

        // Keeps a, at 29, while c at 28 is deleted; a then moves up to row 27.
        PhotoInfo kept = w.photos.get(29);
        w.recyclerView.scrollToPosition(28);
        AppLaunch.settle();
        tap(item(w, 28).deleteButton);
        AppLaunch.settle();
        // rows was read before the delete, so rows.get(27) is c's row, whose icon file must now be
        // gone.
        assertFalse(new File(rows.get(27).iconPath).exists());
        assertTrue(new File(kept.iconPath).exists());
        assertEquals(kept.iconPath, rows(home).get(27).iconPath);
    }

    @Test
    public void editOpensThePhotoAndOkWritesTheIconOverItsFile() throws Exception {
        RollingActivity home = AppLaunch.home();
        PhotoInfo p = savePhotos(home, 1).get(0);
        PhotoIconWindow w = open(home);
        assertEquals(50, shown(w, 1).getWidth());
        tap(item(w, 1).iconView);
        AppLaunch.settle();
        PhotoIconEditWindow edit = w.editWindow;
        assertTrue(edit.showing);
        // The editor loads the 60-wide source, not the 50-wide icon.
        assertEquals(60, edit.editLayout.iconView.bitmap.getWidth());
        tap(edit.rootLayout.findViewById(R.id.photo_icon_edit_reverse));
        assertTrue(edit.editLayout.iconView.mirrored); // LEGACY graphics draw no pixels to compare
        tap(edit.rootLayout.findViewById(R.id.photo_icon_edit_ok_bt));
        AppLaunch.settle();

        // OK rewrites the icon at the same path and at screen width, the grid shows the new file,
        // and the row still points to that path.
        assertFalse(edit.showing);
        int size = ImageTools.getScreenWidth(home);
        assertEquals(size, BitmapFactory.decodeFile(p.iconPath).getWidth());
        assertEquals(size, shown(w, 1).getWidth());
        assertEquals(p.iconPath, rows(home).get(0).iconPath);
    }

    @Test
    public void deleteRemovesGridItemRowAndIconFile() throws Exception {
        RollingActivity home = AppLaunch.home();
        PhotoInfo p = savePhotos(home, 1).get(0);
        PhotoIconWindow w = open(home);
        tap(item(w, 1).deleteButton);
        AppLaunch.settle();
        // Only the add slot remains, the row and icon file are gone, and the source image is left
        // in place.
        assertEquals(1, w.recyclerView.getChildCount());
        assertTrue(rows(home).isEmpty());
        assertFalse(new File(p.iconPath).exists());
        assertTrue(new File(p.path).exists());
    }

    @Test
    public void closingAfterAChangeBroadcastsPhotoIconChanged() throws Exception {
        RollingActivity home = AppLaunch.home();
        open(home);
        back(home);
        assertFalse(HomeController.instance.getTopWindow() instanceof PhotoIconWindow);
        // Opening and closing with no change sends nothing; the delete below does count as a
        // change.
        assertTrue(changed(home).isEmpty());
        savePhotos(home, 1);
        PhotoIconWindow w = open(home);
        tap(item(w, 1).deleteButton);
        back(home);
        assertEquals(1, changed(home).size());
    }

    static ArrayList<Intent> changed(RollingActivity home) {
        ArrayList<Intent> out = new ArrayList<>();
        // Picks, from every broadcast recorded since the test began, the photo_icon_changed ones.
        for (Intent i : shadowOf(home.getApplication()).getBroadcastIntents())
            if ("photo_icon_changed".equals(i.getAction())) out.add(i);
        return out;
    }
}
