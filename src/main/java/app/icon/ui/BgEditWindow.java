/*
 * Lets the user frame a photo in an edit layout and saves the result as the background image.
 * setupWindow must run with a PhotoIconData before OK is pressed, since onClick reads
 * data.callback. If the photo cannot be decoded, the window pops itself. On OK, the layout is
 * drawn without its grid into a bitmap and written to bg/bg.jpg under the base directory. The
 * saved path then goes to the owner of the settings picker callback, and the window closes.
 */
package app.icon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import app.window.AppWindow;
import app.window.WindowHost;
import app.util.BitmapUtil;
import app.util.FileUtil;
import app.util.DisplayUtil;
import app.util.env.PathConfig;

import com.galreria.funny.widget.BgEditLayout;
import com.rollingicon3d.wallpaper.R;

public class BgEditWindow extends AppWindow implements View.OnClickListener {
    public BgEditLayout editLayout;
    public PhotoIconData data;

    public BgEditWindow(Context context, WindowHost host) {
        super(context, host, true);
        View root = View.inflate(context, R.layout.bg_edit_layout, null);
        getBaseLayer().addView(root, getContentLPForBaseLayer());

        View topLayout = root.findViewById(R.id.bg_edit_top_layout);
        // With a translucent status bar, the top bar's margin grows by the status bar height so
        // the bar sits below it.
        if (DisplayUtil.translucentEnabled) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
            layoutParams.topMargin += DisplayUtil.getStatusBarHeight(getContext());
        }

        root.findViewById(R.id.bg_edit_exit_bt).setOnClickListener(this);
        root.findViewById(R.id.bg_edit_ok_bt).setOnClickListener(this);
        editLayout = root.findViewById(R.id.bg_edit_photo_layout);
    }

    @Override
    public View createView() {
        // The content was already added to the base layer in the constructor, so nothing is
        // returned here.
        return null;
    }

    public final void closeWindow() {
        WindowHost windowHost = host;
        // Pops only while this window is on top, so a call made after another window was pushed
        // does nothing.
        if (windowHost.getTopWindow() == this) {
            windowHost.navigator.pop(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bg_edit_exit_bt) {
            closeWindow();
        } else if (id == R.id.bg_edit_ok_bt) {
            // The grid is switched off only for this render and switched on again right after
            // drawing.
            editLayout.showGrid = false;
            // Sized to the edit layout's current size; RGB_565 drops alpha, which the JPEG output
            // cannot hold anyway.
            Bitmap bitmap = Bitmap.createBitmap(editLayout.getWidth(), editLayout.getHeight(), Bitmap.Config.RGB_565);
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                editLayout.draw(canvas);
                editLayout.showGrid = true;
            }
            if (bitmap == null) {
                // nothing to save
                closeWindow();
            } else {
                PhotoIconData.PhotoIconCallback callback = data.callback;
                String path = PathConfig.baseDir + "/bg/bg.jpg";
                path = FileUtil.saveBitmap(bitmap, path, false);
                // The bitmap is recycled once it is written, since nothing keeps a reference to
                // it.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                // The callback must be a SettingsPage.PickerCallback, otherwise this cast
                // throws.
                SettingsPage.PickerCallback editCallback = (SettingsPage.PickerCallback) callback;
                // A null result from saveBitmap means nothing was saved, so the owner keeps its
                // old image; the window closes either way.
                if (path != null) {
                    editCallback.owner.applyImagePath(path);
                }
                closeWindow();
            }
        }
    }

    public void setupWindow(PhotoIconData data) {
        this.data = data;
        Bitmap bitmap = BitmapUtil.decodeBitmap(data.path);
        // An undecodable photo closes the window at once, again only while it is on top; here pop
        // gets false instead of true.
        if (bitmap == null) {
            WindowHost windowHost = host;
            if (windowHost.getTopWindow() == this) {
                windowHost.navigator.pop(false);
            }
        } else {
            editLayout.setPhotoBitmap(bitmap);
        }
    }
}
