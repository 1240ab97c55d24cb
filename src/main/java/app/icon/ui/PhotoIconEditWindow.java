/*
 * A dialog that shows one photo icon, lets the user mirror it, and returns a square rendering of
 * it. createView wires the close, mirror and OK buttons. The caller sets photoData and the icon
 * bitmap before show. On OK, the icon view is drawn with square set into a bitmap, which goes to
 * the PhotoIconEditCallback along with photoData, and the dialog closes.
 */
package app.icon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.wallpaper.data.PhotoInfo;

import app.core.ui.dialog.BaseDialog;
import app.core.ui.dialog.DialogCallback;
import app.util.ResourceUtil;

import com.galreria.funny.widget.PhotoIconEditLayout;
import com.galreria.funny.widget.PhotoIconView;
import com.rollingicon3d.wallpaper.R;

public class PhotoIconEditWindow extends BaseDialog implements View.OnClickListener {
    public PhotoIconEditLayout editLayout;
    public PhotoInfo photoData;

    public PhotoIconEditWindow(Context context) {
        super(context, true);
        // Opens with the scale animation and dims what is behind it to half.
        layoutParams.windowAnimations = R.style.ScaleAnim;
        layoutParams.dimAmount = 0.5f;
    }

    @Override
    public View createView() {
        View root = View.inflate(context, R.layout.photo_icon_edit_layout, null);
        root.findViewById(R.id.photo_icon_edit_close_bt).setOnClickListener(this);
        root.findViewById(R.id.photo_icon_edit_reverse).setOnClickListener(this);
        root.findViewById(R.id.photo_icon_edit_ok_bt).setOnClickListener(this);
        editLayout = root.findViewById(R.id.photo_icon_edit_layout);
        return root;
    }

    @Override
    public FrameLayout.LayoutParams createLayoutParams() {
        int margin = ResourceUtil.getDimen(R.dimen.space_30);
        // Full width and wrap-content height, with the same margin on the left and
        // right.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = margin;
        lp.leftMargin = margin;
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_icon_edit_close_bt) {
            dismiss();
        } else if (id == R.id.photo_icon_edit_reverse) {
            // Mirroring only flips a flag and redraws; the pixels are fixed only when OK renders
            // the view.
            editLayout.iconView.mirrored = !editLayout.iconView.mirrored;
            editLayout.iconView.invalidate();
        } else if (id == R.id.photo_icon_edit_ok_bt) {
            PhotoIconView iconView = editLayout.iconView;
            // ARGB_8888 keeps transparency, unlike the RGB_565 bitmap used for backgrounds.
            Bitmap bitmap = Bitmap.createBitmap(iconView.getWidth(), iconView.getHeight(), Bitmap.Config.ARGB_8888);
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                // square is true only while drawing into the bitmap, so the view on screen keeps
                // its normal look.
                iconView.square = true;
                iconView.draw(canvas);
                iconView.square = false;
            }
            if (bitmap == null) {
                dismiss();
            } else {
                // The callback must implement PhotoIconEditCallback or the cast throws; with no
                // callback, the rendered bitmap is dropped.
                if (callback != null) {
                    ((PhotoIconEditCallback) callback).onIconEdited(photoData, bitmap);
                }
                dismiss();
            }
        }
    }

    /**
     * Extends DialogCallback so it fits the dialog's callback field; it receives the edited photo
     * and its rendered bitmap.
     */
    public interface PhotoIconEditCallback extends DialogCallback {
        void onIconEdited(PhotoInfo photoData, Bitmap bitmap);
    }
}
