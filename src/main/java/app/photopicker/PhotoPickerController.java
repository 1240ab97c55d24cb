/*
 * Routes window messages and event-bus results for the photo picker. Open and close messages push
 * or pop PhotoPickerLayer and ImagePreviewLayer on the navigator, each only when the top window
 * allows it. openPicker stores its options in pendingOptions before the storage permission check,
 * so a later granted permission result can reopen the picker with them. A successful image-pick
 * result becomes a one-photo selection for the picker on top.
 */
package app.photopicker;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Message;

import app.util.FileUtil;
import app.core.common.GifData;
import app.util.TaskRunner;
import app.util.BitmapUtil;
import app.window.ActivityResult;
import app.window.AppWindow;
import app.window.WindowHost;
import app.window.Event;
import app.window.EventBus;
import app.window.PermissionResult;
import app.window.ids.AppEventIds;

import com.rollingicon3d.wallpaper.R;

import java.util.ArrayList;

public class PhotoPickerController extends WindowHost {
    /**
     * Options from the last openPicker call that did not pass the permission check; cleared once
     * the check passes.
     */
    public PickerOptions pendingOptions;

    /**
     * Subscribes to the four messages that dispatchMessage handles and to the two bus events that
     * onEvent handles.
     */
    public PhotoPickerController() {
        this.registerMessage(AppEventIds.OPEN_PHOTO_PICKER);
        this.registerMessage(AppEventIds.OPEN_IMAGE_PREVIEW);
        this.registerMessage(AppEventIds.CLOSE_IMAGE_PREVIEW);
        this.registerMessage(AppEventIds.CLOSE_PHOTO_PICKER);
        EventBus.getInstance().register(this, AppEventIds.PERMISSION_RESULT);
        EventBus.getInstance().register(this, AppEventIds.ACTIVITY_RESULT);
    }

    @Override
    public void onEvent(Event message) {
        if (message.what == AppEventIds.PERMISSION_RESULT) {
            PermissionResult event = (PermissionResult) message.payload;
            // Other request codes are ignored; a null or empty grant array is treated as a refusal
            // and shows the same toast.
            if (event != null && event.requestCode == AppEventIds.REQ_STORAGE_PERMISSION) {
                if (event.grantResults != null && event.grantResults.length != 0) {
                    // Only the first requested permission is checked before reopening with the
                    // options saved by openPicker.
                    if (event.grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        this.openPicker(this.pendingOptions);
                    } else {
                        BitmapUtil.showToast(R.string.permission_external_storage);
                    }
                } else {
                    BitmapUtil.showToast(R.string.permission_external_storage);
                }
            }
        } else if (message.what == AppEventIds.ACTIVITY_RESULT) {
            ActivityResult event = (ActivityResult) message.payload;
            if (event.requestCode == AppEventIds.REQ_PICK_IMAGE) {
                // The pick result only reaches a picker that is the top window; with any other
                // window on top it is dropped.
                AppWindow window = this.getTopWindow();
                if (window instanceof PhotoPickerLayer) {
                    PhotoPickerLayer layer = (PhotoPickerLayer)window;
                    // A cancelled pick or missing intent leaves the picker untouched.
                    if (event.resultCode == Activity.RESULT_OK && event.data != null) {
                        String path = FileUtil.getPathFromUri(layer.getContext(), event.data.getData());
                        // An invalid path is dropped silently. A valid one goes through
                        // confirmSelection, so in multi-select mode with limit 3 this single photo
                        // only triggers the minimum-count toast.
                        if (BitmapUtil.isValidImage(path)) {
                            PickedPhoto photo = new PickedPhoto();
                            photo.path = path;
                            photo.selected = true;
                            ArrayList<PickedPhoto> photos = new ArrayList();
                            photos.add(photo);
                            layer.confirmSelection(photos);
                        }
                    }
                }
            }
        }

    }

    /**
     * When checkPermissions returns true, the saved copy is cleared and a picker is pushed with
     * animation. Nothing is pushed if options is null or a picker is already on top, so a repeated
     * open request adds no second picker.
     */
    public final void openPicker(PickerOptions options) {
        this.pendingOptions = options;
        if (FileUtil.checkPermissions((Activity)this.context, AppEventIds.REQ_STORAGE_PERMISSION, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            this.pendingOptions = null;
            if (options != null && !(this.getTopWindow() instanceof PhotoPickerLayer)) {
                this.navigator.push(new PhotoPickerLayer(this.context, this, options), true);
            }
        }

    }

    public void dispatchMessage(Message msg) {
        if (msg.what == AppEventIds.OPEN_PHOTO_PICKER) {
            Object obj = msg.obj;
            if (obj instanceof PickerOptions) {
                this.openPicker((PickerOptions)obj);
            }
        } else if (msg.what == AppEventIds.OPEN_IMAGE_PREVIEW) {
            // An arg1 of 0 means animate, and any other value means no animation; the close
            // branches read arg1 the same way.
            boolean animation = msg.arg1 == 0;
            if (msg.obj instanceof ImagePreviewRequest) {
                ImagePreviewRequest request = (ImagePreviewRequest)msg.obj;
                // A request with no path, or one that arrives while a preview is already on top,
                // is ignored.
                if (request.getPath() != null && !(this.getTopWindow() instanceof ImagePreviewLayer)) {
                    ImagePreviewLayer layer = new ImagePreviewLayer(this.context, this);
                    layer.request = request;
                    String path = request.getPath();
                    // For GIF paths, both tasks receive the same GifData object, and the layer is
                    // pushed at once without waiting for them.
                    if (path != null && BitmapUtil.isGif(path)) {
                        GifData gifImage = new GifData();
                        TaskRunner.execute(1, new GifDecodeTask(layer, path, gifImage), new GifDisplayTask(layer, gifImage));
                    }

                    this.navigator.push(layer, animation);
                }
            }
        } else if (msg.what == AppEventIds.CLOSE_IMAGE_PREVIEW) {
            boolean animation = msg.arg1 == 0;
            // Only pops when a preview is on top.
            if (this.getTopWindow() instanceof ImagePreviewLayer) {
                this.navigator.pop(animation);
            }
        } else if (msg.what == AppEventIds.CLOSE_PHOTO_PICKER) {
            boolean animation = msg.arg1 == 0;
            AppWindow window = this.getTopWindow();
            if (window instanceof PhotoPickerLayer) {
                this.navigator.pop(animation);
            }
        }

    }
}
