/*
 * Full-screen crop window built around a PhotoCropImageView. Cancel closes the window through its
 * host. Confirm takes the clipped bitmap and, when there is one, hands a fresh CropResult to
 * TaskRunner with EncodeTask as the work and FailureTask as the second runnable. With no bitmap it
 * shows an error toast instead.
 */
package app.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.ui.common.CropResult;
import app.util.TaskRunner;
import app.util.BitmapUtil;
import app.window.AppWindow;
import app.window.WindowHost;

import com.galreria.photo.picker.PhotoCropImageView;
import com.rollingicon3d.wallpaper.R;

/**
 * 图片裁剪对话框
 *
 */
public class CropDialog extends AppWindow {
    public PathProvider listener;
    public PhotoCropImageView cropView;

    public CropDialog(Context context, WindowHost host) {
        super(context, host, LayerMode.ONLY_USE_BASE_LAYER, true);
        // Swipe gestures on the window are turned off for as long as the crop view is shown.
        setEnableSwipeGesture(false);

        View view = View.inflate(getContext(), R.layout.photo_crop_layout, null);
        getBaseLayer().addView(view, getContentLPForBaseLayer());

        // 取消按钮
        View cancel = view.findViewById(R.id.photo_crop_cancel);
        cancel.setOnClickListener(new CancelClickListener(this));

        // 确定按钮
        View confirm = view.findViewById(R.id.photo_crop_yes);
        confirm.setOnClickListener(new ConfirmClickListener(this));

        // Assigned after the listeners are attached; ConfirmClickListener reads it only when
        // clicked, after construction has finished.
        cropView = (PhotoCropImageView) view.findViewById(R.id.photo_crop_view);
    }

    /**
     * Static accessor that gives the inner listeners the dialog's host.
     */
    public static WindowHost getHost(CropDialog dialog) {
        return dialog.host;
    }

    public class CancelClickListener implements View.OnClickListener {
        public final CropDialog owner;

        public CancelClickListener(CropDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            getHost(owner).close(owner, true);
        }
    }

    public class ConfirmClickListener implements View.OnClickListener {
        public final CropDialog owner;

        public ConfirmClickListener(CropDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View view) {
            CropDialog crop = this.owner;
            // A null clip shows the error toast and starts no task.
            final Bitmap result = crop.cropView.getClipBitmap();
            if (result == null) {
                BitmapUtil.showToast(R.string.error);
            } else {    // 编码
                // A new CropResult per confirm holds this crop's encoded result.
                final CropResult cropResult = new CropResult();
                // Both runnables get the same cropResult, so whatever EncodeTask stores in
                // cropResult.encoded can be seen through FailureTask's field as well; the other
                // arguments are passed as they stand.
                TaskRunner.execute(1, null, new EncodeTask(crop, cropResult, result), new FailureTask(crop, cropResult), false, 500L);
            }
        }
    }


}
