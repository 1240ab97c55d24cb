/*
 * An ImageView whose display matrix is driven by a PhotoViewAttacher. The base scale type is fixed
 * at MATRIX, while the requested scale type is kept in the attacher. Each image setter calls
 * attacher.update after the drawable changes. Scale limits, gesture flags and listeners are
 * written straight into attacher fields. onDetachedFromWindow unhooks the attacher from layout
 * callbacks and drops its listeners and view.
 */
package com.galreria.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import lib.common.photo.PhotoViewAttacher;

/**
 * A zoomable ImageView. See {@link PhotoViewAttacher} for most of the details on how the zooming
 * is accomplished
 */
public class PhotoView extends AppCompatImageView {

    public final PhotoViewAttacher attacher;

    public ScaleType pendingScaleType;

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The super call goes around the override below, which rejects MATRIX; the attacher needs
        // MATRIX to apply its own transform.
        super.setScaleType(ScaleType.MATRIX);
        attacher = new PhotoViewAttacher(this);

        // ImageView's constructor can call setScaleType while the final attacher is still null;
        // that value is stashed in pendingScaleType and replayed here. The field has no
        // initializer, so the stashed value survives.
        if (null != pendingScaleType) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    /**
     * This is set only by setImageBitmap; setImageResource, setImageURI and setImageDrawable leave
     * it as it was.
     */
    public Bitmap bitmap;
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
    }

    @Override
    public void onDetachedFromWindow() {
        PhotoViewAttacher attacher = this.attacher;
        ImageView imageView = attacher.imageView;
        if (imageView != null) {
            // This removes the attacher as a global-layout listener from the image view's current
            // observer.
            imageView.getViewTreeObserver().removeOnGlobalLayoutListener(attacher);
        }
        ViewTreeObserver observer = attacher.viewTreeObserver;
        // Removing a listener from a dead ViewTreeObserver throws, so the attacher's references
        // are cleared only while its stored observer is alive.
        if (observer != null && observer.isAlive()) {
            attacher.viewTreeObserver.removeOnGlobalLayoutListener(attacher);
            attacher.viewTreeObserver = null;
            attacher.matrixChangeListener = null;
            attacher.photoTapListener = null;
            attacher.viewTapListener = null;
            attacher.imageView = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (d instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
            // A recycled bitmap is skipped here, because drawing it makes the canvas throw.
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
        }
        super.onDraw(canvas);
    }

    public RectF getDisplayRect() {
        return attacher.getDisplayRect();
    }

    /**
     * @return The current minimum scale level.
     */
    public float getMinScale() {
        return attacher.minScale;
    }

    /**
     * @return The current middle scale level.
     */
    public float getMidScale() {
        return attacher.midScale;
    }

    /**
     * @return The current maximum scale level.
     */
    public float getMaxScale() {
        return attacher.maxScale;
    }

    public float getScale() {
        return attacher.getScale();
    }

    @Override
    public ScaleType getScaleType() {
        return attacher.scaleType;
    }


    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // setImageBitmap calls through to this method
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (null != attacher) {
            attacher.update();
        }
    }

    public void setEnableGesture(boolean gesture) {
        PhotoViewAttacher attacher = this.attacher;
        attacher.enableGesture = gesture;
        // update is called so the gesture flag takes effect at once.
        attacher.update();
    }

    public void setLimitMinScale(boolean limit) {
        attacher.limitMinScale = limit;
    }

    public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
        attacher.allowParentInterceptOnEdge = allowParentInterceptOnEdge;
    }

    public void setMinScale(float minScale) {
        PhotoViewAttacher attacher = this.attacher;
        // The new value is checked together with the two current levels before the field is
        // written.
        PhotoViewAttacher.checkZoomLevels(minScale, attacher.midScale, attacher.maxScale);
        attacher.minScale = minScale;
    }

    public void setMidScale(float midScale) {
        PhotoViewAttacher attacher = this.attacher;
        PhotoViewAttacher.checkZoomLevels(attacher.minScale, midScale, attacher.maxScale);
        attacher.midScale = midScale;
    }

    public void setMaxScale(float maxScale) {
        PhotoViewAttacher attacher = this.attacher;
        PhotoViewAttacher.checkZoomLevels(attacher.minScale, attacher.midScale, maxScale);
        attacher.maxScale = maxScale;
    }

    public void setScale(float scale) {
        PhotoViewAttacher attacher = this.attacher;
        // no zooming in past the maximum scale
        if (PhotoViewAttacher.hasDrawable(attacher.imageView)
                && (!(attacher.getScale() >= attacher.maxScale) || !(scale >= 1.0F))) {
            if (!attacher.limitMinScale) {
                attacher.suppMatrix.postScale(scale, scale);
                attacher.checkAndDisplayMatrix();
            } else if (attacher.getScale() >= attacher.minScale) {
                attacher.suppMatrix.postScale(scale, scale);
                attacher.checkAndDisplayMatrix();
            }
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        PhotoViewAttacher attacher = this.attacher;
        if (null != attacher) {
            boolean supported = true;
            // A null scale type is ignored, while MATRIX throws.
            if (scaleType == null) {
                supported = false;
            } else {
                switch (scaleType) {
                    case MATRIX:
                        throw new IllegalArgumentException(scaleType.name() + " is not supported in PhotoView");
                    default:
                        break;
                }
            }
            // An unchanged scale type skips the update.
            if (supported && scaleType != attacher.scaleType) {
                attacher.scaleType = scaleType;
                attacher.update();
            }
        } else {
            // This branch runs only during the super constructor, before attacher is assigned.
            pendingScaleType = scaleType;
        }
    }

    public void setEnableScale(boolean enableScale) {
        attacher.enableScale = enableScale;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // The listener is kept in the attacher; the View's own long-click listener is never set
        // here.
        attacher.longClickListener = l;
    }

    public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangeListener listener) {
        attacher.matrixChangeListener = listener;
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.photoTapListener = listener;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.viewTapListener = listener;
    }

    public void setOnTouchInterceptListener(PhotoViewAttacher.OnTouchInterceptListener interceptListener) {
        attacher.touchInterceptListener = interceptListener;
    }

    public void setCanInterceptTouchEvent(boolean canInterceptTouchEvent) {
        attacher.canInterceptTouchEvent = canInterceptTouchEvent;
    }
}
