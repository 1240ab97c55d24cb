/*
 * Displays one image, named by the photo_path intent extra, with a close button and a button that
 * makes it the background. An invalid path ends the activity at once without setting any content.
 * While it shows, the activity is published in ImageTools.photoActivity until onDestroy clears it.
 * Leaving it starts a 1500 ms timer in onPause that finishes the activity unless onResume or
 * finish cancels the shared finishRunnable first.
 */
package com.galreria.funny.rolling;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.util.BitmapUtil;
import lib.common.photo.PhotoViewAttacher;
import app.util.DisplayUtil;
import app.image.ImageTools;

import com.galreria.photo.PhotoView;
import com.rollingicon3d.wallpaper.R;

public class PhotoShowActivity extends Activity {
    public PhotoView photoView;
    public boolean insetsEnabled = true;
    /**
     * One shared instance, so removeCallbacks in onPause, onResume and finish always cancels the
     * same object that was posted.
     */
    public Runnable finishRunnable = new FinishRunnable(this);

    public class FinishRunnable implements Runnable {
        public final PhotoShowActivity activity;

        public FinishRunnable(PhotoShowActivity photoShowActivity) {
            activity = photoShowActivity;
        }

        @Override
        public void run() {
            // Errors from finish are printed and swallowed, so the delayed post does not throw out
            // of the view's message queue.
            try {
                activity.finish();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public class CloseClickListener implements View.OnClickListener {
        public final PhotoShowActivity activity;

        public CloseClickListener(PhotoShowActivity photoShowActivity) {
            activity = photoShowActivity;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }

    @Override
    public void finish() {
        // Cancels a pending delayed finish so it cannot fire after this call. On an invalid photo
        // path photoView is still null here, and nothing is pending.
        if (photoView != null) {
            photoView.removeCallbacks(finishRunnable);
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        window.setFormat(PixelFormat.RGBA_8888);
        if (DisplayUtil.isTranslucentSupported(this)) {
            DisplayUtil.applyTranslucent(window);
        }
        String photoPath = getIntent().getStringExtra("photo_path");
        if (BitmapUtil.isValidImage(photoPath)) {
            setContentView(R.layout.photo_show_layout);
            View topLayout = findViewById(R.id.photo_show_top_layout);
            // When translucent mode is on, the top bar's top margin grows by the status bar
            // height; for example, a 10 px margin with a 24 px status bar becomes 34 px.
            if (DisplayUtil.translucentEnabled) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
                marginLayoutParams.topMargin += DisplayUtil.getStatusBarHeight(this);
            }
            findViewById(R.id.photo_show_close_bt).setOnClickListener(new CloseClickListener(this));
            findViewById(R.id.photo_show_wallpaper_bt)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Stores the path through setBackgroundPath, calls
                            // notifyBackgroundChanged, then confirms with a long toast; the
                            // activity stays open.
                            ImageTools.setBackgroundPath(getApplicationContext(), photoPath);
                            ImageTools.notifyBackgroundChanged(getApplicationContext());
                            Context appContext = getApplicationContext();
                            BitmapUtil.showToast(appContext, appContext.getResources().getString(R.string.preview_set_wallpaper_toast), Toast.LENGTH_LONG);
                        }
                    });
            photoView = findViewById(R.id.photo_show_photo_view);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {});
            photoView.setImageBitmap(BitmapUtil.decodeBitmap(photoPath));
            // Set only on the valid-path branch, so an activity that finished at once is never
            // published.
            ImageTools.photoActivity = this;
            return;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Clears the static set in onCreate so it no longer refers to the destroyed activity.
        ImageTools.photoActivity = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing first keeps at most one pending finish if onPause runs again before it fires.
        photoView.removeCallbacks(finishRunnable);
        photoView.postDelayed(finishRunnable, 1500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning within 1500 ms of onPause cancels the pending finish and keeps the activity
        // open.
        photoView.removeCallbacks(finishRunnable);
    }
}
