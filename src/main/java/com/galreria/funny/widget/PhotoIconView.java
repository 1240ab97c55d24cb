/*
 * Draws the photo as a rounded or square icon. onDraw fills viewRect with a BitmapShader whose
 * local matrix is drawMatrix, instead of using ImageView's drawing. drawMatrix copies the
 * attacher's matrix on each gesture through MatrixChangeListener, is reset by setImageBitmap, and,
 * if still identity when drawn, gets a centre-crop fit. setPhotoPath loads through
 * photoCacheHelper at iconSize, shows default_photo in the meantime, and drops results for paths
 * no longer current.
 */
package com.galreria.funny.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import app.image.ImageTools;
import app.util.BitmapUtil;
import app.util.ImageLoader;
import app.util.ResourceUtil;
import lib.common.photo.PhotoViewAttacher;

import com.galreria.photo.PhotoView;
import com.rollingicon3d.wallpaper.R;

/**
 * A PhotoIconView use PhotoView, because icon is rounded path, so need fix path in drawMatrix.
 *
 */

public class PhotoIconView extends PhotoView {
    /**
     * A negative value means the radius has not been computed yet; onDraw then derives it from the
     * width on its first pass.
     */
    public int cornerRadius;
    public Matrix drawMatrix = new Matrix();
    public RectF viewRect = new RectF();
    public Paint paint;
    public BitmapShader bitmapShader;
    public DrawFilter drawFilter;
    public boolean mirrored = false;

    public int iconSize;

    public ImageLoader photoCacheHelper;
    public String photoPath;

    public PhotoIconView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mirrored = false;
        square = false;
        cornerRadius = -1;

        setScaleType(ScaleType.CENTER_CROP);
        setLimitMinScale(true);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Adds anti-aliasing and bitmap filtering to every paint on the canvas, so the scaled
        // shader and the rounded edge come out smooth.
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        setOnMatrixChangeListener(new MatrixChangeListener());

        // Screen width is the default size requested from the loader until setIconSize changes it.
        iconSize = ImageTools.getScreenWidth(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // super.onMeasure still runs, but the result is replaced by a width-by-width square.
        setMeasuredDimension(width, width);
    }

    /**
     * onDraw paints the bitmap through drawMatrix, so each pinch or drag is copied into it.
     */
    public class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangeListener {
        @Override
        public void onMatrixChanged(RectF rect) {
            drawMatrix.set(attacher.getDrawMatrix());
            // The view repaints so the shader picks up the copied matrix.
            invalidate();
        }
    }

    public boolean square;
    public void setAsNormalImageView(boolean normal) {
        // Passing false changes nothing; no touch listener is put back.
        if( normal ) setOnTouchListener(null);
    }


    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a usable bitmap from setImageBitmap, such as when only a resource is set,
        // PhotoView draws the image the usual way.
        if (bitmap == null || bitmap.isRecycled()) {
            super.onDraw(canvas);
            return;
        }
        int width = getWidth();
        int height = getHeight();
        viewRect.set(0, 0, width, height);
        //have not matrix
        if (drawMatrix.isIdentity()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                int viewWidth = getWidth();
                int viewHeight = getHeight();
                float scale;
                float dx = 0, dy = 0;
                // A zero-sized view leaves the matrix at identity, so the fit is tried again on
                // the next draw.
                if (viewWidth > 0 && viewHeight > 0) {
                    int bmpWidth = bitmap.getWidth();
                    int bmpHeight = bitmap.getHeight();
                    // Aspect ratios are compared by cross-multiplication. Example: bitmap
                    // 2000x1000 in a 500x500 view: 1,000,000 > 500,000, so scale = 0.5, the scaled
                    // width is 1000 and dx = (500 - 1000) / 2 = -250, which crops both sides
                    // equally.
                    if (bmpWidth * viewHeight > viewWidth * bmpHeight) {
                        scale = (float) viewHeight / (float) bmpHeight;
                        dx = (viewWidth - bmpWidth * scale) * 0.5f;
                    } else {
                        scale = (float) viewWidth / (float) bmpWidth;
                        dy = (viewHeight - bmpHeight * scale) * 0.5f;
                    }
                    drawMatrix.setScale(scale, scale);
                    drawMatrix.postTranslate(Math.round(dx), Math.round(dy));
                }
            }
        }

        canvas.setDrawFilter(drawFilter);
        canvas.save();
        // Flips horizontally about the centre; the save and restore around it keep the flip out of
        // later drawing.
        if (mirrored) {
            canvas.scale(-1, 1, width / 2, height / 2);
        }
        // The shader exists whenever bitmap does, because setImageBitmap creates it right after
        // the base class stores the bitmap.
        bitmapShader.setLocalMatrix(drawMatrix);
        if (cornerRadius < 0) {
            // The radius scales with the view. Example: corner 16 px and big icon size 200 px at
            // width 400 gives 16 * 400 / 200 = 32. Multiplying before dividing keeps integer
            // precision. It is computed only once, so later width changes keep the first value.
            cornerRadius = ResourceUtil.getDimen(R.dimen.photo_icon_corner) * width
                    / ResourceUtil.getDimen(R.dimen.photo_icon_size_big);
        }
        if (square) {
            canvas.drawRect(viewRect, paint);
        } else {
            canvas.drawRoundRect(viewRect, cornerRadius, cornerRadius, paint);
        }
        canvas.restore();

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null or recycled bitmap is ignored, and the previous image and shader stay.
        if (bm == null || bm.isRecycled()) {
            return;
        }
        super.setImageBitmap(bm);
        // Resetting lets onDraw build a fresh centre-crop fit for the new bitmap.
        drawMatrix.reset();
        // MIRROR tiling fills any part of viewRect the matrix leaves uncovered with reflected
        // pixels instead of edge streaks.
        bitmapShader = new BitmapShader(bm, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        paint.setShader(bitmapShader);
        invalidate();
    }

    public void setPhotoCacheHelper(ImageLoader photoCacheHelper) {
        this.photoCacheHelper = photoCacheHelper;
    }

    public void setPhotoPath(String path) {
        photoPath = path;
        if (BitmapUtil.isEmpty(path)) {
            setImageResource(R.drawable.default_photo);
        } else {
            // photoCacheHelper must be set before a non-empty path arrives, or this call throws.
            photoCacheHelper.load(path, iconSize, new ImageLoader.LoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmap, String path) {
                    boolean isCurrentPhoto = false;
                    if (path != null) {
                        // The callback's path is compared with the latest photoPath, so only the
                        // most recent request is shown.
                        isCurrentPhoto = path.equals(photoPath);
                    }
                    // A load for an earlier path is dropped.
                    if (bitmap != null && isCurrentPhoto) {
                        setImageBitmap(bitmap);
                    }
                }
            });
            setImageResource(R.drawable.default_photo);
        }
    }
}
