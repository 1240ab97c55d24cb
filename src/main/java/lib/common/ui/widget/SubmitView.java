/*
 * Draws a round indicator sized to the view's shorter side: an optional white disc and, while
 * state is STATE_LOADING, a gray 270-degree arc whose start angle follows the clock and which is
 * redrawn each frame.
 */
package lib.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

/**
 * A round submit indicator. In state 2 (loading) it draws a turning arc; its circle background
 * can be left out.
 */
public class SubmitView extends View {
    public static final int STATE_LOADING = 2;

    public int state;
    public boolean transparentBackground;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public SubmitView(Context context) {
        super(context);
    }

    public void setInitState(int state) {
        this.state = state;
        invalidate();
    }

    public void setTransparentBackground(boolean transparent) {
        transparentBackground = transparent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 120 x 96 view gives size 96 and stroke 8, so the oval spans 8 to 88 on both
        // axes and the arc's 8 px stroke stays within 96.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        rect.set(stroke, stroke, size - stroke, size - stroke);
        if (!transparentBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawOval(rect, paint);
        }
        if (state == STATE_LOADING) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.GRAY);
            // one turn per second
            float start = (SystemClock.uptimeMillis() % 1000) * 0.36f;
            canvas.drawArc(rect, start, 270, false, paint);
            // Asks for another frame only while loading, so any other state draws once and stops.
            postInvalidateOnAnimation();
        }
    }
}
