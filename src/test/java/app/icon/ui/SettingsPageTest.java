/*
 * Tests the settings window opened from the home menu. Each control shows the value stored in the
 * app's preferences, writes a change back and broadcasts a matching action. The background control
 * goes through the photo picker and BgEditWindow. Helpers open the page, collect and clear
 * recorded broadcasts, and write small one-colour PNGs, while a provider listing Media.paths
 * answers MediaStore queries.
 */
package app.icon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.rollingicon3d.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.AppLaunch;
import app.EngineRunner;
import app.image.ImageTools;
import app.photopicker.PhotoPickerLayer;
import app.photopicker.PickerItemView;
import app.util.BitmapUtil;

@RunWith(EngineRunner.class)
public class SettingsPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openSettings; pick reads it, so openSettings must run first.
     */
    private HomeController home;

    private SettingsPage openSettings() {
        AppLaunch.home().findViewById(R.id.rolling_settings).performClick();
        AppLaunch.settle();
        home = HomeController.instance;
        return (SettingsPage) home.getTopWindow();
    }

    /**
     * Clears after reading, so each call returns only the broadcasts sent since the previous call.
     */
    private List<String> sent() {
        List<String> actions = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) actions.add(i.getAction());
        shadowOf(app).clearBroadcastIntents();
        return actions;
    }

    /**
     * Writes a 64 by 48 one-colour PNG into the files dir and returns its path.
     */
    private String image(String name) throws Exception {
        File f = new File(app.getFilesDir(), name);
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    @Test
    public void showsStoredValues() throws Exception {
        String bg = image("bg.png");
        // Stored before the page opens, so the page must show count 40 (seek progress 50), size 3,
        // the background thumbnail and touch switched off.
        ImageTools.getPreferences(app).edit().putInt("funny_icon_num", 40).putInt("funny_icon_size", 3)
                .putBoolean("funny_wallpaper_enable", false).putString("funny_bg_image_path", bg).commit();
        SettingsPage page = openSettings();
        assertEquals("40", page.iconCountSeek.valueText.getText().toString());
        assertEquals(50, page.iconCountSeek.seekBar.getProgress());
        assertEquals(3, page.sizeRadio.getCheckedId());
        assertEquals(View.VISIBLE, page.bgImagePicker.imageContainer.getVisibility());
        assertEquals(View.GONE, page.bgImagePicker.summaryView.getVisibility());
        assertFalse(page.touchSwitch.getValue());
    }

    @Test
    public void slideStoresIconCount() {
        SettingsPage page = openSettings();
        // With nothing stored, the count shows 24.
        assertEquals("24", page.iconCountSeek.valueText.getText().toString());
        SeekBar bar = page.iconCountSeek.seekBar;
        // x is a quarter of the way along the track inside its padding; a down and up at that
        // point store 20.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 4f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        // The -1 default shows that a value was really written.
        assertEquals(20, ImageTools.getPreferences(app).getInt("funny_icon_num", -1));
        assertEquals("20", page.iconCountSeek.valueText.getText().toString());
        assertEquals(List.of("app_icon_changed"), sent());
    }

    @Test
    public void checkedRadioStoresSize() {
        SettingsPage page = openSettings();
        // The default size is 2, and opening the page sends nothing.
        assertEquals(2, page.sizeRadio.getCheckedId());
        assertTrue(sent().isEmpty());
        // Radio ids equal the size values, so id 1 stands for size 1.
        page.sizeRadio.radioGroup.findViewById(1).performClick();
        assertEquals(1, ImageTools.getPreferences(app).getInt("funny_icon_size", -1));
        assertEquals(List.of("icon_size_changed"), sent());
    }

    @Test
    public void touchSwitchStoresFlag() {
        SettingsPage page = openSettings();
        // Touch is on by default; one click turns it off and broadcasts touch_enable_changed.
        assertTrue(page.touchSwitch.getValue());
        page.touchSwitch.performClick();
        assertFalse(ImageTools.isTouchEnabled(app));
        assertTrue(sent().contains("touch_enable_changed"));
    }

    /** Stands in for the MediaStore: the rows the picker scans. */
    public static class Media extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates reads what the test adds.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            // Every row carries size 4096, bucket 7 and album Camera, in the order of the
            // requested projection's columns.
            for (String p : paths) c.addRow(new Object[] {p, 4096, 7, "Camera"});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Opens the picker, taps one cell, and asserts that this single tap returns to the settings
     * page.
     */
    private void pick(SettingsPage page, int index) {
        page.bgImagePicker.performClick();
        AppLaunch.settle();
        PhotoPickerLayer picker = (PhotoPickerLayer) home.getTopWindow();
        ((PickerItemView) picker.gridView.getChildAt(index)).maskView.performClick();
        AppLaunch.settle();
        assertEquals(page, home.getTopWindow());
    }

    @Test
    public void backgroundPickEditDelete() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Media.paths.clear();
        String photo = image("photo.png");
        // gone.jpg is listed but never written, so the first grid cell names a missing file.
        Media.paths.add(app.getFilesDir() + "/gone.jpg");
        Media.paths.add(photo);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        SettingsPage page = openSettings();
        assertEquals(View.VISIBLE, page.bgImagePicker.summaryView.getVisibility());

        // Picking the missing file stores no path and sends nothing.
        pick(page, 0);
        assertNull(ImageTools.getBackgroundPath(app));
        assertTrue(sent().isEmpty());

        pick(page, 1);
        assertEquals(photo, ImageTools.getBackgroundPath(app));
        assertEquals(View.VISIBLE, page.bgImagePicker.imageContainer.getVisibility());
        assertEquals(List.of("background_changed"), sent());

        // The second child of the image container holds the edit button and then the delete
        // button, laid out to the right of the thumbnail.
        ViewGroup buttons = (ViewGroup) page.bgImagePicker.imageContainer.getChildAt(1);
        assertTrue(buttons.getLeft() > page.bgImagePicker.imageView.getRight()); // beside the thumbnail, not over it
        buttons.getChildAt(0).performClick();
        AppLaunch.settle();
        BgEditWindow editor = (BgEditWindow) home.getTopWindow();
        assertNotNull(editor.editLayout.photoView.getDrawable());
        // OK saves the edited image as files/bg/bg.jpg, which replaces the stored path and sends
        // one more background_changed.
        editor.findViewById(R.id.bg_edit_ok_bt).performClick();
        AppLaunch.settle();
        String edited = app.getFilesDir() + "/bg/bg.jpg";
        assertEquals(edited, ImageTools.getBackgroundPath(app));
        assertTrue(BitmapUtil.isValidImage(edited));
        assertEquals(page, home.getTopWindow());
        assertEquals(List.of("background_changed"), sent());

        // Delete clears the path, brings back the summary, hides the thumbnail and sends
        // background_changed once.
        buttons.getChildAt(1).performClick();
        assertNull(ImageTools.getBackgroundPath(app));
        assertEquals(View.VISIBLE, page.bgImagePicker.summaryView.getVisibility());
        assertEquals(View.GONE, page.bgImagePicker.imageContainer.getVisibility());
        assertEquals(List.of("background_changed"), sent());
    }
}
