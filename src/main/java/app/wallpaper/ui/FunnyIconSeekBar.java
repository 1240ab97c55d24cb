/*
 * Builds a settings row with a seek bar and a number beside it, mapping the bar's fixed 0..100
 * position onto a configurable range from minValue to maxValue. Dragging updates the number on
 * each change, and releasing the bar saves the scaled value to a shared preferences file and
 * broadcasts an icon-change intent through the owning page. setCurValue goes the other way,
 * turning a stored value into a bar position. The stored listener must be a
 * SettingsPage.IconCountListener for the save on release to work.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.settings.SettingGroup;
import app.util.ResourceUtil;
import app.icon.ui.SettingsPage;

import com.rollingicon3d.wallpaper.R;

public class FunnyIconSeekBar extends SettingGroup {

    public SeekBar seekBar;
    /**
     * Assigned in getContentView during the super constructor; with no initializer it keeps that
     * value, whereas minValue and maxValue receive their initial values only after the super
     * constructor returns.
     */
    public LinearLayout container;
    public TextView valueText;
    public int minValue = 0;

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    public Listener listener;

    /**
     * The range is not checked here; if maxValue minus minValue is zero or negative, scaleProgress
     * or setCurValue replaces the range with 0..100 on their next call.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public interface Listener {
    }

    public int maxValue = 100;

    public FunnyIconSeekBar(Context context) {
        super(context);

        int paddingPx = ResourceUtil.getDimen(R.dimen._10sdp);
        seekBar = (SeekBar) View.inflate(getContext(), R.layout.seek_bar, null);
        // The bar always works in 0..100; scaleProgress and setCurValue convert between that and
        // the configured range.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new ProgressListener(this));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER;
        params.leftMargin = paddingPx;
        params.rightMargin = paddingPx;
        container.addView(seekBar, params);

        valueText = new TextView(getContext());
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen._13ssp));
        valueText.setTextColor(ResourceUtil.getColor(R.color.group_title_color));
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fontr.ttf");
        valueText.setTypeface(tf);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.leftMargin = paddingPx;
        params.rightMargin = paddingPx;
        params.topMargin = paddingPx;
        container.addView(valueText, params);
    }

    public class ProgressListener implements SeekBar.OnSeekBarChangeListener{
        public final FunnyIconSeekBar funnyIconSeekBar;
        public ProgressListener(FunnyIconSeekBar owner) {
            funnyIconSeekBar = owner;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs for user drags and for setProgress calls from setCurValue alike, so the number
            // follows every change of the bar.
            funnyIconSeekBar.valueText.setText(String.valueOf(funnyIconSeekBar.scaleProgress(progress)));
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Nothing is saved until the finger lifts, so one drag writes the preference once
            // rather than at every step.
            if (funnyIconSeekBar.listener != null) {
                int progress = funnyIconSeekBar.scaleProgress(seekBar.getProgress());
                SettingsPage.IconCountListener iconCountListener = (SettingsPage.IconCountListener) funnyIconSeekBar.listener;
                SettingsPage page = iconCountListener.page;
                page.enabled = true;
                // commit writes synchronously, so the new value is stored before the broadcast
                // goes out; a failure to send is printed and ignored.
                SharedPreferences sp = page.getContext()
                        .getSharedPreferences("funny", Context.MODE_MULTI_PROCESS);
                sp.edit().putInt("funny_icon_num", progress).commit();
                final Context context = iconCountListener.page.getContext();
                try {
                    context.sendBroadcast(new Intent("app_icon_changed"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Rounds to the nearest value: with range 1..10, progress 50 gives (9*50+50)/100 = 5, plus 1 =
     * 6, while progress 0 gives 1 and 100 gives 10. A gap of zero or less resets the range to
     * 0..100 as a side effect.
     */
    public int scaleProgress(int progress) {
        int progressGap = maxValue - minValue;
        if (progressGap <= 0) {
            progressGap = 100;
            minValue = 0;
            maxValue = 100;
        }
        return (progressGap * progress + 50) / 100 + minValue;
    }

    @Override
    public View getContentView() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        return container;
    }

    /**
     * Values at or above maxValue pin the bar to 100; others are converted with rounding, e.g.
     * range 1..10 and value 6 give (5*100+4)/9 = 56, which scaleProgress maps back to 6. Only the
     * upper bound is clamped here.
     */
    public void setCurValue(int value) {
        if (value >= maxValue) {
            value = maxValue;
        }
        valueText.setText(String.valueOf(value));

        int progress;
        int progressGap = maxValue - minValue;
        if (progressGap <= 0) {
            progressGap = 100;
            minValue = 0;
            maxValue = 100;
        }
        progress = 100;
        if (value < maxValue) {
            progress = ((value - minValue) * 100 + progressGap / 2) / progressGap;
        }
        seekBar.setProgress(progress);
    }

    public void setSummaryText(String text) {
        throw null;
    }

    public void setSummaryVisiblity(int visiblity) {
        throw null;
    }
}
