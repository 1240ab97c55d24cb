package lib.common.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.scroll.Scroller;
import app.scroll.TouchGesture;

/**
 * Gives an ImageView drag, pinch and fling. The image is drawn with base matrix (the fit chosen by
 * scaleType) times suppMatrix (the user's moves), and is kept inside the view. The ImageView must
 * already use ScaleType.MATRIX; PhotoView sets that itself.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, TouchGesture.GestureCallback {
    public static boolean DEBUG = false;

    public ImageView imageView;
    public ViewTreeObserver viewTreeObserver;
    public TouchGesture scaleDragDetector;
    public GestureDetector tapDetector;

    /**
     * Zoom limits on getScale's value, where 1 is the fit; checkZoomLevels demands min < mid <
     * max.
     */
    public float minScale = 1.0F;
    public float midScale = 1.75F;
    public float maxScale = 3.0F;

    /**
     * When off, onTouch handles nothing and update() only resets to the old fit without
     * recomputing it.
     */
    public boolean enableGesture = true;
    public boolean enableScale = true;
    public boolean limitMinScale = false;
    public boolean allowParentInterceptOnEdge = true;
    public boolean canInterceptTouchEvent;

    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    /**
     * drawMatrix is rebuilt from the other two on each getDrawMatrix call, so changing it directly
     * has no lasting effect.
     */
    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    /**
     * Reused for every getDisplayRect result, so a caller that keeps the returned rect sees it
     * change on the next call.
     */
    public final RectF displayRect = new RectF();
    public final float[] matrixValues = new float[9];

    /**
     * -1 none, 0 the image's left edge is at the view's left, 1 its right edge at the view's right,
     * 2 both (the image is no wider than the view).
     */
    public int scrollEdge = 2;
    /**
     * These start at 0, so the first layout with a real size differs and triggers the fit.
     */
    public int viewLeft, viewTop, viewRight, viewBottom;
    public FlingRunnable currentFlingRunnable;

    public OnMatrixChangeListener matrixChangeListener;
    public OnPhotoTapListener photoTapListener;
    public OnViewTapListener viewTapListener;
    public View.OnLongClickListener longClickListener;
    public OnTouchInterceptListener touchInterceptListener;

    /**
     * Takes over the view's touch listener and stays registered with its layout observer. The
     * update() here usually finds no size yet, so the real fit comes from onGlobalLayout.
     */
    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        viewTreeObserver = imageView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(this);

        Context context = imageView.getContext();
        TouchGesture.ScaleGesture gesture = new TouchGesture.ScaleGesture(context);
        gesture.callback = this;
        scaleDragDetector = gesture;
        tapDetector = new GestureDetector(context, new TapListener());
        update();
    }

    /**
     * Equal neighbours fail too: 1, 1, 3 throws for min and mid.
     */
    public static void checkZoomLevels(float minZoom, float midZoom, float maxZoom) {
        if (minZoom >= midZoom) {
            throw new IllegalArgumentException("MinZoom has to be less than MidZoom");
        } else if (midZoom >= maxZoom) {
            throw new IllegalArgumentException("MidZoom has to be less than MaxZoom");
        }
    }

    public static boolean hasDrawable(ImageView imageView) {
        return imageView != null && imageView.getDrawable() != null;
    }

    /**
     * Recomputes the fit for the current drawable and drops the user's moves; with gestures off the
     * image just goes back to the fit.
     */
    public void update() {
        ImageView iv = imageView;
        if (iv != null) {
            if (enableGesture) {
                updateBaseMatrix(iv.getDrawable());
            } else {
                resetMatrix();
            }
        }
    }

    /**
     * Bounds of the drawable as it is shown now, in view coordinates; null without a drawable.
     */
    public RectF getDisplayRect() {
        // Moves suppMatrix into bounds first, without redrawing, so the returned rect is the
        // corrected one.
        checkMatrixBounds();
        return getDisplayRect(getDrawMatrix());
    }

    /**
     * The user's zoom: 1 is the fit of scaleType.
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        // The length of the matrix's x axis, which stays correct under rotation; e.g. scaleX 2 and
        // skewY 0 give 2.
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    public void checkAndDisplayMatrix() {
        if (checkMatrixBounds()) {
            setImageViewMatrix(getDrawMatrix());
        }
    }

    @Override
    public void onGlobalLayout() {
        ImageView iv = imageView;
        if (iv != null && enableGesture) {
            int left = iv.getLeft(), top = iv.getTop(), right = iv.getRight(), bottom = iv.getBottom();
            // The first real size arrives here, and the fit must follow any later size change.
            if (left != viewLeft || top != viewTop || right != viewRight || bottom != viewBottom) {
                updateBaseMatrix(iv.getDrawable());
                viewLeft = left;
                viewTop = top;
                viewRight = right;
                viewBottom = bottom;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        boolean handled = false;
        // The cast assumes v is the ImageView the constructor registered on. Touches on a view
        // without a drawable are left unhandled.
        if (enableGesture && hasDrawable((ImageView) v)) {
            ViewParent parent = v.getParent();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Keep the parent from taking the gesture, and stop a fling still running.
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    if (currentFlingRunnable != null) {
                        currentFlingRunnable.cancelFling();
                        currentFlingRunnable = null;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A pinch may end below the minimum scale; bring the image back to it.
                    float scale = getScale();
                    if (scale < minScale) {
                        RectF rect = getDisplayRect();
                        if (rect != null) {
                            // Scaling by minScale / scale about the image centre lands exactly on
                            // minScale; e.g. from 0.8 to 1.0 the factor is 1.25.
                            suppMatrix.postScale(minScale / scale, minScale / scale, rect.centerX(), rect.centerY());
                            checkAndDisplayMatrix();
                        }
                    }
                    break;
            }

            // Both detectors see every event, because neither result skips the other call; handled
            // is true if either used it.
            if (tapDetector.onTouchEvent(ev)) {
                handled = true;
            }
            if (scaleDragDetector.onTouch(ev)) {
                handled = true;
            }
        }
        return handled;
    }

    public Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after the fit, so the user's moves work in view pixels.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    public RectF getDisplayRect(Matrix matrix) {
        ImageView iv = imageView;
        if (iv != null) {
            Drawable d = iv.getDrawable();
            if (d != null) {
                displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                matrix.mapRect(displayRect);
                return displayRect;
            }
        }
        return null;
    }

    /**
     * Moves suppMatrix so the image leaves no gap where it is larger than the view and is centred
     * where it is smaller; also records scrollEdge.
     */
    public boolean checkMatrixBounds() {
        ImageView iv = imageView;
        if (iv == null) {
            return false;
        }
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return false;
        }
        float height = rect.height(), width = rect.width();
        float deltaX = 0, deltaY = 0;

        int viewHeight = getImageViewHeight(iv);
        // Smaller than the view: centre it. E.g. view 800, image 600 with top 50: deltaY = (800 -
        // 600) / 2 - 50 = 50.
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        int viewWidth = getImageViewWidth(iv);
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            // The same cases as for the height; scrollEdge records which horizontal edge touches
            // the view's edge.
            scrollEdge = 2;
        } else if (rect.left >= 0) {
            deltaX = -rect.left;
            scrollEdge = 0;
        } else if (rect.right <= viewWidth) {
            deltaX = viewWidth - rect.right;
            scrollEdge = 1;
        } else {
            scrollEdge = -1;
        }

        // Returns true even for a zero move; it returns false only without a view or a drawable.
        suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    public void setImageViewMatrix(Matrix matrix) {
        ImageView iv = imageView;
        if (iv != null) {
            iv.setImageMatrix(matrix);
            // Fires on every displayed matrix, including the reset after each fit change.
            if (matrixChangeListener != null) {
                RectF rect = getDisplayRect(matrix);
                if (rect != null) {
                    matrixChangeListener.onMatrixChanged(rect);
                }
            }
        }
    }

    /**
     * The bounds check also runs on the empty suppMatrix and may translate it at once.
     */
    public void resetMatrix() {
        suppMatrix.reset();
        checkAndDisplayMatrix();
    }

    /**
     * The fit of the drawable in the view for scaleType (FIT_XY, FIT_START, FIT_END and FIT_CENTER
     * through Matrix.ScaleToFit).
     */
    public void updateBaseMatrix(Drawable d) {
        ImageView iv = imageView;
        if (iv == null || d == null) {
            return;
        }
        // Padding is excluded, so the fit is to the content area.
        float viewWidth = getImageViewWidth(iv);
        float viewHeight = getImageViewHeight(iv);
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();

        // Reset before the size check, so without a size the base is the identity rather than an
        // old fit.
        baseMatrix.reset();
        // No size yet (before layout) or no intrinsic size: the fit waits for onGlobalLayout.
        if (viewWidth > 0 && viewHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
            float widthScale = viewWidth / drawableWidth;
            float heightScale = viewHeight / drawableHeight;
            if (scaleType == ImageView.ScaleType.CENTER) {
                // No scaling: e.g. view width 400 and drawable width 600 give dx = -100, cropping
                // 100 on each side.
                baseMatrix.postTranslate((viewWidth - drawableWidth) / 2F, (viewHeight - drawableHeight) / 2F);
            } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                // The larger factor fills both sides: view 400 x 800 and drawable 200 x 200 give
                // factors 2 and 4, so 4 is used, making the image 800 x 800, shifted left by 200.
                float scale = Math.max(widthScale, heightScale);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F, (viewHeight - drawableHeight * scale) / 2F);
            } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                // Never enlarges: a drawable smaller than the view stays at scale 1 and is only
                // centred.
                float scale = Math.min(1.0F, Math.min(widthScale, heightScale));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F, (viewHeight - drawableHeight * scale) / 2F);
            } else {
                RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
                RectF dst = new RectF(0, 0, viewWidth, viewHeight);
                // FIT_CENTER, and any other type such as MATRIX, falls back to CENTER.
                Matrix.ScaleToFit fit = Matrix.ScaleToFit.CENTER;
                if (scaleType == ImageView.ScaleType.FIT_XY) {
                    fit = Matrix.ScaleToFit.FILL;
                } else if (scaleType == ImageView.ScaleType.FIT_START) {
                    fit = Matrix.ScaleToFit.START;
                } else if (scaleType == ImageView.ScaleType.FIT_END) {
                    fit = Matrix.ScaleToFit.END;
                }
                baseMatrix.setRectToRect(src, dst, fit);
            }
        }
        // Every new fit drops the user's zoom and pan, including on a size change.
        resetMatrix();
    }

    public static int getImageViewWidth(ImageView iv) {
        // Can be 0 or negative before layout; updateBaseMatrix then skips the fit.
        return iv.getWidth() - iv.getPaddingLeft() - iv.getPaddingRight();
    }

    public static int getImageViewHeight(ImageView iv) {
        return iv.getHeight() - iv.getPaddingTop() - iv.getPaddingBottom();
    }

    /**
     * Taps and long presses, passed on to the listeners.
     */
    public class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            ImageView iv = imageView;
            if (iv == null) {
                return false;
            }
            if (photoTapListener != null) {
                RectF rect = getDisplayRect();
                // Inside the image the tap is also given as a fraction of the image's size.
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    // E.g. an image from x 100 with width 400 and a tap at x 300 give the fraction
                    // (300 - 100) / 400 = 0.5.
                    photoTapListener.onPhotoTap(iv, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    // A tap on the image does not reach viewTapListener.
                    return true;
                }
            }
            if (viewTapListener != null) {
                viewTapListener.onViewTap(iv, e.getX(), e.getY());
            }
            // Returns false even when viewTapListener ran, so the tap is not reported as consumed.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            ImageView iv = imageView;
            if (iv != null && longClickListener != null) {
                longClickListener.onLongClick(iv);
            }
        }
    }

    /**
     * Moves the image along a fling, one animation frame at a time, until the scroller stops or is
     * cancelled.
     */
    public class FlingRunnable implements Runnable {
        public final PhotoViewAttacher attacher;
        public final Scroller scroller;
        /**
         * The last scroller position. Each frame moves by its difference from the new position, so
         * these must match the scroller's start before the first run.
         */
        public int currentX, currentY;

        public FlingRunnable(PhotoViewAttacher attacher, Context context) {
            this.attacher = attacher;
            scroller = new Scroller.OverScrollerScroller(context);
        }

        public void cancelFling() {
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            ImageView iv = attacher.imageView;
            if (iv != null && scroller.computeScrollOffset()) {
                int newX = scroller.getCurrentX();
                int newY = scroller.getCurrentY();
                // The scroller counts offsets (-left), so the image moves by old minus new.
                attacher.suppMatrix.postTranslate(currentX - newX, currentY - newY);
                attacher.checkAndDisplayMatrix();
                currentX = newX;
                currentY = newY;
                // Reposts each frame until computeScrollOffset returns false or the view is gone.
                iv.postOnAnimation(this);
            }
        }
    }

    public interface OnMatrixChangeListener {
        /**
         * rect is the image's new bounds in view coordinates.
         */
        void onMatrixChanged(RectF rect);
    }

    public interface OnPhotoTapListener {
        /**
         * x and y are fractions (0 to 1) of the image's width and height.
         */
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        /**
         * A single tap anywhere on the view, in view coordinates.
         */
        default void onViewTap(View view, float x, float y) {
        }
    }

    public interface OnTouchInterceptListener {
    }
}
