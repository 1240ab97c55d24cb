package com.galreria.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view drawn at half opacity while pressed.
 */
public class AlphaImageView extends AppCompatImageView {

    public AlphaImageView(Context context) {
        super(context);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on every state change, so the alpha goes back to 1 when the press ends.
        setAlpha(isPressed() ? 0.5f : 1f);
    }
}
