/*
 * Builds a group of radio buttons, one per non-empty label, inside the RadioGroup that the base
 * class obtains through getContentView. When the checked button changes, the inner listener stores
 * the new button id as the icon size in shared preferences and broadcasts an "icon_size_changed"
 * intent. setSelect checks a button from code without that save or broadcast.
 */
package app.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.icon.ui.SettingsPage;
import app.util.BitmapUtil;
import app.util.ResourceUtil;

import com.rollingicon3d.wallpaper.R;

public class RadioSettingItem extends SettingGroup implements View.OnClickListener {
	/**
	 * Set by getContentView while the SettingGroup constructor runs, before this constructor's
	 * body. It has no initializer, so it keeps that value; giving it one would reset it after
	 * super returns.
	 */
	public RadioGroup radioGroup;
	public GroupListener radioListener; 
	public boolean dispatchEnabled = true;

	public RadioSettingItem(final Context context, final String[] names, final int[] ids, final int orientation) {
		super(context);
		radioGroup.setOrientation(orientation);
		final int radioItemHeight = ResourceUtil.getDimen(R.dimen.group_radio_item_height);
		// names and ids are read in step, so ids needs at least as many entries as names. An entry
		// with an empty name is skipped and its id goes unused.
		for (int ii = 0; ii < names.length; ii++) {
			if (BitmapUtil.isEmpty(names[ii])) continue;
			final RadioButton rb = new RadioButton(getContext());
			rb.setText(names[ii]);
			rb.setId(ids[ii]);
			final LinearLayout.LayoutParams paramsT = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			paramsT.setMargins(15, 15, 15, 15);
			rb.setLayoutParams(paramsT);
			rb.setTextColor(ResourceUtil.context.getResources().getColorStateList(R.drawable.group_radio_item_text_selector));
			rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen._12ssp));
			Typeface racer_font = Typeface.createFromAsset(context.getAssets(), "fontr.ttf");
			rb.setTypeface(racer_font);
			final int leftP = ResourceUtil.getDimen(R.dimen.group_marginHorizontal);
			rb.setPadding(leftP, 0, 10, 0);
			rb.setOnClickListener(this);
			
			final LinearLayout.LayoutParams radioParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, radioItemHeight);
			// In a horizontal group each button gets zero width and weight 1, so three buttons
			// split the row into equal thirds.
			if (orientation == LinearLayout.HORIZONTAL){
				radioParams.width = 0;
				radioParams.weight = 1;
			}
			if (orientation == LinearLayout.VERTICAL){
				rb.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				radioParams.gravity = Gravity.CENTER;
			} else{
				rb.setGravity(Gravity.CENTER);				
			}
			radioGroup.addView(rb,radioParams);
		}
		radioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));

	}
	public class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener{
		public final RadioSettingItem owner;
		public CheckedChangeListener(RadioSettingItem r){
			owner = r;
		}
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (owner.radioListener != null && owner.dispatchEnabled){
				// The listener is cast without a check, so only a SettingsPage.SizeRadioListener
				// works here.
				SettingsPage.SizeRadioListener sizeListener = (SettingsPage.SizeRadioListener)owner.radioListener;
				sizeListener.page.enabled = true;
				final SharedPreferences settings = sizeListener.page.getContext().getSharedPreferences("funny", Context.MODE_MULTI_PROCESS);
				// commit writes synchronously, so the size is stored before the broadcast goes
				// out.
				settings.edit().putInt("funny_icon_size", checkedId).commit();
				Context context = sizeListener.page.getContext();
				try{
					context.sendBroadcast(new Intent("icon_size_changed"));
				} catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	public int getCheckedId() {
		// Returns -1 when no button is checked.
		return radioGroup.getCheckedRadioButtonId();
	}

	@Override
	public View getContentView() {
		radioGroup = new RadioGroup(getContext());
		return radioGroup;
	}

	@Override
	public void onClick(View v) {
		if (radioListener!=null){
			final int clickedId = v.getId();
		}
	}

	public void setRadioGroupListener(GroupListener l) {
		radioListener = l;

	}

	public void setSelect(final int id) {
		// RadioGroup.check calls onCheckedChanged synchronously, so turning dispatch off around it
		// skips the save and broadcast.
		dispatchEnabled = false;
		radioGroup.check(id);
		dispatchEnabled = true;
	}
}
