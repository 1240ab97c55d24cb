/*
 * Hosts a full-size PhotoView that shows a bitmap cropped to fill the frame, and paints a
 * translucent guide over it once the children are drawn. The guide is a rule-of-thirds grid plus a
 * border inset by half of gridPadding. Both use gridPaint, and showGrid switches them on or off.
 */
package com.galreria.funny.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.ResourceUtil;

import com.galreria.photo.PhotoView;
import com.rollingicon3d.wallpaper.R;

public class BgEditLayout extends FrameLayout {
    public PhotoView photoView;

    public Paint gridPaint;
    public boolean showGrid = true;
    public int gridPadding;

    public BgEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // A ViewGroup with this flag set is drawn through dispatchDraw alone and skips draw(), so
        // clearing it is what lets the overridden draw paint the grid.
        this.setWillNotDraw(false);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.FILL);
        int gridColor = Color.parseColor("#80930e4f");
        gridPaint.setColor(gridColor);
        // The border inset is taken in pixels from a dimension resource.
        gridPadding = ResourceUtil.getDimen(R.dimen.space_2);

        photoView = new PhotoView(context, null);
        photoView.setLimitMinScale(true);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(photoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPhotoBitmap(Bitmap bitmap) {
        photoView.setImageBitmap(bitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        // The photo child is painted first, so every line drawn below lands on top of it.
        super.draw(canvas);
        if (showGrid) {
            // lines splitting the view into thirds
            int width = getWidth();
            int height = getHeight();
            // Integer division places the thirds: a 1000 px wide view gets vertical lines at 333
            // and 666; the last third takes the remainder.
            final int pos = width / 3;
            canvas.drawLine(pos, 0, pos, height, gridPaint);
            canvas.drawLine(pos + pos, 0, pos + pos, height, gridPaint);
            final int pos2 = height / 3;
            canvas.drawLine(0, pos2, width, pos2, gridPaint);
            canvas.drawLine(0, pos2 + pos2, width, pos2 + pos2, gridPaint);

            // border lines, inset by half the padding
            int w = getWidth();
            int h = getHeight();
            // With gridPadding at 8 px, each border line sits 4 px in from its edge.
            int padding = gridPadding / 2;
            canvas.drawLine(0, padding, w, padding, gridPaint);
            canvas.drawLine(0, h - padding, w, h - padding, gridPaint);
            canvas.drawLine(padding, 0, padding, h, gridPaint);
            canvas.drawLine(w - padding, 0, w - padding, h, gridPaint);
        }
    }
}
