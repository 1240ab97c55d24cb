/*
 * Builds a dialog of title, message and buttons entirely in code. Because the constructor passes
 * initNow, BaseDialog runs createView and createLayoutParams before this class's constructor body,
 * so the panel exists as soon as the object does. Callers then fill it with setTitle, setMessage
 * and setButton, and may recolour a button with setButtonColor.
 */
package app.core.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rollingicon3d.wallpaper.R;

/**
 * A title, a message and a row of buttons, built in code. A button tap dismisses the dialog.
 */
public class MessageDialog extends BaseDialog {
    /**
     * These fields are assigned in createView while the super constructor runs; having no
     * initializers, they keep those values afterwards.
     */
    public LinearLayout contentLayout;
    public TextView titleView;
    public TextView messageView;
    public LinearLayout buttonLayout;

    public MessageDialog(Context context) {
        super(context, true);
        // Set after super returns, so it overrides BaseDialog's zero dim; it reaches the window
        // when show applies layoutParams.
        layoutParams.dimAmount = 0.5f;
    }

    /**
     * Converts dp to px, rounded: at density 2.625, dp(24) is 63.0, giving 63, and dp(12) is 31.5,
     * giving 32.
     */
    public int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View createView() {
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        contentLayout.setPadding(dp(24), dp(20), dp(24), dp(8));

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        contentLayout.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setPadding(0, dp(12), 0, dp(12));
        contentLayout.addView(messageView);

        buttonLayout = new LinearLayout(context);
        buttonLayout.setGravity(Gravity.END);
        // The MATCH_PARENT width lets the END gravity of buttonLayout push the buttons to the
        // trailing edge.
        contentLayout.addView(buttonLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return contentLayout;
    }

    @Override
    public FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The panel spans the screen minus 32 dp per side, e.g. 84 px each at density 2.625.
        lp.leftMargin = lp.rightMargin = dp(32);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    /**
     * Adds a button with the given view id.
     */
    public void setButton(int id, int textRes) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(textRes);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Buttons line up in the order setButton is called.
        buttonLayout.addView(button);
    }

    /**
     * Gives the button with this id the accent colour, opaque so that it reads on white.
     */
    public void setButtonColor(int id) {
        // Only finds buttons already added by setButton; an unknown id gives null.
        TextView button = buttonLayout.findViewById(id);
        // ORing with Color.BLACK sets the alpha byte to FF and keeps the colour bits, e.g.
        // 0x80RRGGBB becomes 0xFFRRGGBB.
        button.setTextColor(ContextCompat.getColor(context, R.color.colorAccent) | Color.BLACK);
    }
}
