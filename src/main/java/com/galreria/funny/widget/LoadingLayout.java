/*
 * A loading overlay that shows a centred large ProgressBar or a SubmitView, chosen by loadingType
 * from XML attributes or from setLoadingType. setVisibility enforces a minimum display time: a
 * hide that comes too early is kept in pendingState and replayed by a posted DelayedHide when the
 * rest of the time has passed. When a hide does take effect, hideCallback runs once and is
 * cleared. showStartTime and minShowDuration are not set in this class; while both are zero, every
 * hide applies at once.
 */
package com.galreria.funny.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import lib.common.ui.widget.SubmitView;
import app.util.ResourceUtil;

import com.rollingicon3d.wallpaper.R;

public class LoadingLayout extends FrameLayout {
    public static final int TYPE_PROGRESS_BAR = 0;
    public static final int TYPE_SUBMIT_VIEW = 1;

    public ProgressBar progressBar;
    public SubmitView submitView;
    public int loadingType = TYPE_PROGRESS_BAR;
    public long delayMillis;
    public LoadingCallback loadingListener;
    public int pendingState;
    /**
     * A hide that comes sooner than minShowDuration ms after showStartTime (uptime) waits for the
     * rest of that time.
     */
    public long minShowDuration;
    public long showStartTime;
    /**
     * Run once when the layout is hidden.
     */
    public Runnable hideCallback;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // getInt and getDimensionPixelSize below read by position in this array, so reordering it
        // changes which attribute feeds which value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[] {R.attr.loadingType,
                        R.attr.submitWidth,
                        R.attr.submitHeight}, 0, 0);
        loadingType = typedArray.getInt(0, TYPE_PROGRESS_BAR);
        int submitWidth =
                typedArray.getDimensionPixelSize(1, ResourceUtil.getDimen(R.dimen._50sdp));
        int submitHeight =
                typedArray.getDimensionPixelSize(2, ResourceUtil.getDimen(R.dimen._50sdp));
        // The typed array is recycled only after all three values are read.
        typedArray.recycle();

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(progressBar, layoutParams);

        submitView = new SubmitView(context);
        submitView.setInitState(SubmitView.STATE_LOADING);
        submitView.setTransparentBackground(true);
        LayoutParams layoutParams2 = new LayoutParams(submitWidth, submitHeight);
        layoutParams2.gravity = Gravity.CENTER;
        addView(submitView, layoutParams2);
        // Only the two type constants switch a child off; any other value leaves both children
        // visible.
        setLoadingType(loadingType);

        // A clickable view consumes touches, so taps on the overlay do not reach the views beneath
        // it.
        setClickable(true);
    }

    public interface LoadingCallback {

    }

    @Override
    public void setVisibility(int visibility) {
        // Only a change from VISIBLE to a hidden state is held back. Example: showStartTime 1000,
        // minShowDuration 500, now 1200 gives a wait of 300, so the hide is posted to run 300 ms
        // later.
        if (visibility != VISIBLE && getVisibility() == VISIBLE) {
            long wait = showStartTime + minShowDuration - SystemClock.uptimeMillis();
            if (wait > 0) {
                // A second early hide overwrites pendingState, and each posted DelayedHide applies
                // whatever value is current when it runs.
                pendingState = visibility;
                postDelayed(new DelayedHide(), wait);
                return;
            }
        }
        super.setVisibility(visibility);
        // The field is cleared before the callback runs, so a callback that sets a new
        // hideCallback or changes visibility again does not rerun itself.
        if (visibility != VISIBLE && hideCallback != null) {
            Runnable callback = hideCallback;
            hideCallback = null;
            callback.run();
        }
    }

    /**
     * Applies the hide that setVisibility put off.
     */
    public class DelayedHide implements Runnable {
        @Override
        public void run() {
            // By this time the remaining wait is normally zero or less, so the call passes
            // straight to the real visibility change.
            setVisibility(pendingState);
        }
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
        if (loadingType == TYPE_PROGRESS_BAR) {
            progressBar.setVisibility(View.VISIBLE);
            submitView.setVisibility(View.GONE);
        }else if (loadingType == TYPE_SUBMIT_VIEW) {
            submitView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

}
