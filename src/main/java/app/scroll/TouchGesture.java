/*
 * Touch handling for a zoomable image. DragFlingGesture turns pointer moves into translations of
 * the attacher's support matrix once they pass the touch slop, and turns a fast release into a
 * fling bounded by the displayed image rectangle. MultiPointerGesture tracks which pointer drives
 * the drag, so lifting one finger does not make the image jump. ScaleGesture feeds each event to a
 * ScaleGestureDetector first and scales the matrix around the pinch focus. Each layer calls down
 * through super.onTouch, and callback is cast to PhotoViewAttacher, so it must be set before any
 * event arrives.
 */
package app.scroll;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import lib.common.photo.PhotoViewAttacher;

/**
 * Provides detection of various gestures for use in PhotoViewAttacher
 *
 */
public abstract class TouchGesture {
    /**
     * Must be a PhotoViewAttacher: the drag, fling and scale code all cast it without a check.
     */
    public GestureCallback callback;

    /**
     * Whether the gesture is in operation
     */
    public abstract boolean isScaling();

    public abstract boolean onTouch(MotionEvent event);

    public static interface GestureCallback {   }

    public abstract static class DragFlingGesture extends TouchGesture {
        public final float touchSlop;
        public final float minFlingVelocity;

        /**
         * Obtained on ACTION_DOWN and recycled and cleared on UP or CANCEL, so it is null between
         * gestures; the null checks cover a MOVE or UP that comes without a DOWN.
         */
        public VelocityTracker velocityTracker;
        /**
         * Stays false until the pointer has moved touchSlop pixels from the down point; once true,
         * it stays true until the next DOWN.
         */
        public boolean isDragging;

        /**
         * Origin of the next move delta. It is updated only while dragging, so before the slop is
         * crossed the distance builds up from the down point.
         */
        public float lastX;
        public float lastY;

        public DragFlingGesture(Context context) {
            final ViewConfiguration config = ViewConfiguration.get(context);
            minFlingVelocity = config.getScaledMinimumFlingVelocity();
            touchSlop = config.getScaledTouchSlop();
        }

        public abstract float getEventX(MotionEvent event);

        public abstract float getEventY(MotionEvent event);

        @Override
        public boolean onTouch(MotionEvent event) {
            // The action is not masked here, so pointer-down and pointer-up events that carry an
            // index match none of the cases and are passed over.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);

                    lastX = getEventX(event);
                    lastY = getEventY(event);
                    isDragging = false;
                    break;

                case MotionEvent.ACTION_MOVE: {
                    final float x = getEventX(event), y = getEventY(event);
                    final float dx = x - lastX, dy = y - lastY;

                    if (!isDragging) {
                        // Use Pythagoras to see if drag length is larger than
                        // touch slop
                        isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }

                    if (isDragging) {
                        PhotoViewAttacher attacher = (PhotoViewAttacher) callback;
                        if (PhotoViewAttacher.DEBUG) {
                            Log.d("PhotoViewAttacher", String.format("onDrag: dx: %.2f. dy: %.2f", dx, dy));
                        }
                        ImageView imageView = attacher.imageView;
                        if (imageView != null && PhotoViewAttacher.hasDrawable(imageView)) {
                            // The whole delta since lastX and lastY is applied, including the slop
                            // distance that started the drag, and checkAndDisplayMatrix then shows
                            // the new matrix.
                            attacher.suppMatrix.postTranslate(dx, dy);
                            attacher.checkAndDisplayMatrix();

                            // Let the parent take the touch back when the image sits at an edge
                            if (attacher.allowParentInterceptOnEdge && !attacher.scaleDragDetector.isScaling()) {
                                int scrollEdge = attacher.scrollEdge;
                                // && binds tighter than ||, so scrollEdge 2 releases on any move,
                                // 0 only on a rightward move of at least 1 pixel and 1 only on a
                                // leftward move of at least 1 pixel.
                                if (scrollEdge == 2 || scrollEdge == 0 && dx >= 1.0F || attacher.scrollEdge == 1 && dx <= -1.0F) {
                                    imageView.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        }
                        lastX = x;
                        lastY = y;

                        if (null != velocityTracker) {
                            // Movements are added only while dragging, so the velocity at UP comes
                            // from the down event plus the drag motion.
                            velocityTracker.addMovement(event);
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                    // Recycle Velocity Tracker
                    if (null != velocityTracker) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (isDragging) {
                        if (null != velocityTracker) {
                            lastX = getEventX(event);
                            lastY = getEventY(event);

                            // Compute velocity within the last 1000ms
                            velocityTracker.addMovement(event);
                            // Passing 1000 gives velocities in pixels per second.
                            velocityTracker.computeCurrentVelocity(1000);

                            final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                            // If the velocity is greater than minVelocity, perform a fling
                            if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                                PhotoViewAttacher attacher = (PhotoViewAttacher) callback;
                                // Negated because startX and startY below are offsets taken from
                                // -rect.left and -rect.top, and these change in the opposite
                                // direction to the finger.
                                final float velocityX = -vX, velocityY = -vY;
                                if (PhotoViewAttacher.DEBUG) {
                                    Log.d("PhotoViewAttacher", "onFling. sX: " + lastX + " sY: " + lastY + " Vx: " + velocityX + " Vy: " + velocityY);
                                }
                                ImageView imageView = attacher.imageView;
                                if (PhotoViewAttacher.hasDrawable(imageView)) {
                                    // The new runnable becomes currentFlingRunnable and is posted
                                    // even when rect is null or there is no room to move; in that
                                    // case its scroller is never started.
                                    PhotoViewAttacher.FlingRunnable fling = attacher.new FlingRunnable(attacher, imageView.getContext());
                                    attacher.currentFlingRunnable = fling;
                                    int viewWidth = imageView.getWidth();
                                    int viewHeight = imageView.getHeight();
                                    int flingVelocityX = (int) velocityX;
                                    int flingVelocityY = (int) velocityY;
                                    RectF rect = fling.attacher.getDisplayRect();
                                    if (rect != null) {
                                        // A 2000-pixel-wide image in a 1000-pixel view with
                                        // rect.left at -300 gives startX 300, minX 0 and maxX
                                        // 1000; an image no wider than the view pins both bounds
                                        // to startX.
                                        int startX = Math.round(-rect.left);
                                        int minX, maxX;
                                        if (viewWidth < rect.width()) {
                                            minX = 0;
                                            maxX = Math.round(rect.width() - viewWidth);
                                        } else {
                                            minX = maxX = startX;
                                        }

                                        int startY = Math.round(-rect.top);
                                        int minY, maxY;
                                        if (viewHeight < rect.height()) {
                                            minY = 0;
                                            maxY = Math.round(rect.height() - viewHeight);
                                        } else {
                                            minY = maxY = startY;
                                        }

                                        fling.currentX = startX;
                                        fling.currentY = startY;

                                        if (PhotoViewAttacher.DEBUG) {
                                            Log.d("PhotoViewAttacher", "fling. StartX:" + startX + " StartY:" + startY + " MaxX:" + maxX + " MaxY:" + maxY);
                                        }

                                        // Only fling when there is room to move
                                        if (startX != maxX || startY != maxY) {
                                            fling.scroller.fling(startX, startY, flingVelocityX, flingVelocityY, minX, maxX, minY, maxY, 0, 0);
                                        }
                                    }
                                    imageView.post(attacher.currentFlingRunnable);
                                }
                            }
                        }
                    }

                    // Recycle Velocity Tracker
                    if (null != velocityTracker) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }

            // The event is always reported as consumed.
            return true;
        }
    }

    public abstract static class MultiPointerGesture extends DragFlingGesture {
        /**
         * Means that no pointer is tracked, as after CANCEL.
         */
        private static final int INVALID_POINTER_ID = -1;

        public int activePointerId = INVALID_POINTER_ID;
        /**
         * Index of the active pointer within the current event; it is refreshed before each call
         * down to DragFlingGesture so getEventX and getEventY read that pointer.
         */
        public int pointerIndex = 0;

        public MultiPointerGesture(Context context) {
            super(context);
        }

        @Override
        public boolean onTouch(MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = INVALID_POINTER_ID;
                    // pointerIndex comes from the invalid id before the tracker is released;
                    // getEventX and getEventY fall back to the event's first pointer if reading
                    // that index throws.
                    pointerIndex = event.findPointerIndex(INVALID_POINTER_ID);
                    super.onTouch(event);
                    return true;
                case MotionEvent.ACTION_POINTER_UP:
                    // The index of the lifted finger is taken from the action's upper bits: action
                    // 0x0106 gives (0x0106 & 0xff00) >> 8 = 1.
                    final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // When the active pointer lifts, the drag moves to the other of the first
                        // two pointers, and lastX and lastY jump to its position so the next MOVE
                        // delta starts there instead of jumping the image.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        activePointerId = event.getPointerId(newPointerIndex);
                        lastX = event.getX(newPointerIndex);
                        lastY = event.getY(newPointerIndex);
                    }
                    break;
            }

            // Falls back to pointer id 0 when none is tracked; it is recomputed on every event
            // because a pointer's index can shift as other pointers go down and up.
            pointerIndex = event.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
            super.onTouch(event);
            return true;
        }

        @Override
        public float getEventX(MotionEvent event) {
            // Any exception from reading the tracked index falls back to the event's first
            // pointer.
            try {
                return event.getX(pointerIndex);
            } catch (Exception e) {
                return event.getX();
            }
        }

        @Override
        public float getEventY(MotionEvent event) {
            try {
                return event.getY(pointerIndex);
            } catch (Exception e) {
                return event.getY();
            }
        }
    }

    public static class ScaleGesture extends MultiPointerGesture {
        public final ScaleGestureDetector scaleDetector;
        /**
         * Built by the field initializer before the constructor body runs, so it exists when the
         * detector is created.
         */
        public final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);

        public ScaleGesture(Context context) {
            super(context);
            scaleDetector = new ScaleGestureDetector(context, scaleListener);
        }

        @Override
        public boolean isScaling() {
            // DragFlingGesture reads this through attacher.scaleDragDetector to decide whether the
            // parent may take the touch back.
            return scaleDetector.isInProgress();
        }

        @Override
        public boolean onTouch(MotionEvent event) {
            // The detector sees each event before the drag logic, so for a MOVE onScale runs
            // before the translation is applied.
            scaleDetector.onTouchEvent(event);
            super.onTouch(event);
            return true;
        }

        public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
            public final ScaleGesture owner;
            public ScaleListener(ScaleGesture owner) {
                this.owner = owner;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                PhotoViewAttacher attacher = (PhotoViewAttacher) owner.callback;
                if (PhotoViewAttacher.DEBUG) {
                    Log.d("PhotoViewAttacher", String.format("onScale: scale: %.2f. fX: %.2f. fY: %.2f", scaleFactor, focusX, focusY));
                }
                // Scaling is blocked only when the scale is already at or above maxScale and the
                // pinch grows it. With a scale of 3 and a maxScale of 3, a factor of 1.1 is
                // ignored and 0.9 is applied.
                if (attacher.enableScale && PhotoViewAttacher.hasDrawable(attacher.imageView)
                        && (!(attacher.getScale() >= attacher.maxScale) || !(scaleFactor >= 1.0F))) {
                    // With limitMinScale on, a step applies only while the current scale is at
                    // least minScale. From scale 1.0 with minScale 1.0, a 0.9 step gives 0.9, and
                    // after that every further step in either direction is skipped.
                    if (!attacher.limitMinScale) {
                        attacher.suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
                        attacher.checkAndDisplayMatrix();
                    } else if (attacher.getScale() >= attacher.minScale) {
                        attacher.suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
                        attacher.checkAndDisplayMatrix();
                    }
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the detector go on to deliver onScale for this gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // NO-OP
            }
        }
    }
}
