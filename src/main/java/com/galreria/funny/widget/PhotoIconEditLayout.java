/*
 * A transparent frame that holds a PhotoIconView from its inflated layout and makes its own height
 * equal its width whenever a width is given. The child is looked up in onFinishInflate, so
 * setIconBitmap can be used only after inflation.
 */
package com.galreria.funny.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.rollingicon3d.wallpaper.R;

public class PhotoIconEditLayout extends FrameLayout {
    public PhotoIconView iconView;


    public PhotoIconEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // If the layout has no view with this id, iconView stays null and setIconBitmap throws.
        iconView = (PhotoIconView) findViewById(R.id.photo_icon_edit_icon_view);
    }

    public void setIconBitmap(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpec;
        // A width of 720 gives an exact height of 720. A zero width, as under an unspecified spec,
        // keeps the parent's height spec.
        if (width > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else {
            heightSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

}
