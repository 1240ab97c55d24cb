/*
 * Builds one settings row: a text column with a title, a second summary line when a summary is
 * given, and a bottom divider. Type 4 rows only react to clicks. Every other type gets a checkbox
 * on the right, and its changes and row clicks go to the listener's handleAction with the item id,
 * an action code and the checked state. setValue changes the checkbox without reporting.
 */
package app.ui.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.icon.ui.SettingsPage;
import app.util.BitmapUtil;
import app.util.ResourceUtil;

import com.rollingicon3d.wallpaper.R;

public class SettingItem extends RelativeLayout {
	public TextView titleView;
	public TextView summaryView;
	public CheckBox checkBox; 
	public View dividerView;
	/**
	 * 4 makes a click-only row. 1 and 2 choose checkbox backgrounds, and any other value gives a
	 * checkbox with no background set.
	 */
	public int type;
	public int itemId;
	/**
	 * Every listener below casts this to SettingsPage. Checkbox rows call it with no null check,
	 * while type 4 rows skip the call when it is null.
	 */
	public ItemListener listener;
	public boolean notifyEnabled = true;

	public static interface ItemListener{

	}

	public SettingItem(final Context context, final int itemId, final int type, final String title, final String summary) {
		super(context);
		this.type = type;
		this.itemId = itemId;
		final int horizontalMargin= ResourceUtil.getDimen(R.dimen._10sdp);
		final int verticalMargin= ResourceUtil.getDimen(R.dimen._5sdp);
		
		final LinearLayout textLL = new LinearLayout(getContext());
		textLL.setOrientation(LinearLayout.VERTICAL);
		final LayoutParams textLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textLP.addRule(RelativeLayout.CENTER_VERTICAL);
		textLP.leftMargin = horizontalMargin;
		textLP.rightMargin = horizontalMargin;
		textLP.topMargin = verticalMargin;
		textLP.bottomMargin = verticalMargin;
		
		// Only the title-only layout uses the fontr.ttf typeface. With a summary, the summary is
		// ellipsized in the middle, so a long value keeps its start and end.
		if (BitmapUtil.isEmpty(summary)){
			titleView = new TextView(getContext());
			final Typeface tf = Typeface.createFromAsset(context.getAssets(), "fontr.ttf");
			titleView.setTypeface(tf);
			titleView.setSingleLine();
			titleView.setText(title);
			textLL.addView(titleView);
		} else{
			titleView = new TextView(getContext());
			titleView.setSingleLine();
			titleView.setText(title);
			textLL.addView(titleView);
			summaryView = new TextView(getContext());
			summaryView.setSingleLine();
			summaryView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			summaryView.setText(summary);
			textLL.addView(summaryView);
		}
		// type 4 is a plain clickable row; every other type gets a checkbox
		if (type == 4){
			this.setOnClickListener(new ItemRowClickListener(this));
			this.dividerView = new View(getContext());
			final LayoutParams dividerLP = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
			dividerLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			this.addView(dividerView, dividerLP);
		} else{
			// The wider right margin keeps the text clear of the checkbox, which is 80 by 40
			// pixels unless type 2 resizes it below.
			textLP.rightMargin = ResourceUtil.getDimen(R.dimen._20sdp);
			this.checkBox = new CheckBox(getContext());
			checkBox.setButtonDrawable(android.R.color.transparent);
			final LayoutParams checkBoxLP = new LayoutParams(80, 40);
			checkBoxLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			checkBoxLP.addRule(RelativeLayout.CENTER_VERTICAL);
			checkBoxLP.rightMargin = horizontalMargin;
			this.addView(checkBox, checkBoxLP);
			
			dividerView = new View(getContext());
			final LayoutParams dividerLP = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
			dividerLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			this.addView(dividerView, dividerLP);
			this.setOnClickListener(new ItemClickListener(this));
			checkBox.setOnCheckedChangeListener(new CheckChangeListener());
		}
		this.addView(textLL, textLP);

		if (titleView != null){
			titleView.setTextColor(ResourceUtil.getColor(R.color.setting_item_title_color));
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen._12ssp));
		}
		if (summaryView != null){
			summaryView.setTextColor(ResourceUtil.getColor(R.color.setting_item_subtitle_color));
			summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen._12ssp));
		}
		if (dividerView != null) dividerView.setBackgroundColor(ResourceUtil.getColor(R.color.divider_color));
		if (checkBox!= null){
			if (type == 1){
				checkBox.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.checkbox_selector));
			} else if (type == 2){
				// Type 2 makes the checkbox a square as wide as the checked drawable's intrinsic
				// width.
				final int size = ResourceUtil.getDrawable(R.drawable.single_checkbox_checked).getIntrinsicWidth();
				final RelativeLayout.LayoutParams layoutP = (RelativeLayout.LayoutParams)checkBox.getLayoutParams();
				layoutP.width = size;
				layoutP.height = size;
				checkBox.setLayoutParams(layoutP);
				checkBox.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.single_checkbox_selector));
			}
		}
	}
	
	/**
	 * When false, a row click leaves the checkbox alone and reports action 4 with the unchanged
	 * state.
	 */
	public boolean toggleOnClick = true;
	public void setTextIconUnion(boolean toggleOnClick){
		this.toggleOnClick = toggleOnClick;
	}
	
	public int getType(){
		return type;
	}
	
	public boolean getValue(){
		// Only checkbox rows can use this and setValue(boolean); type 4 rows leave checkBox null.
		return checkBox.isChecked();
	}

	public void setEnableDivider(boolean enabled){
		this.dividerView.setVisibility(enabled ? VISIBLE : GONE);
	}

	public void setListener(ItemListener listener){
		this.listener = listener;
	}

	public void setSummery(final String summary){
		if (summaryView != null) summaryView.setText(summary);
	}
	
	public void setTitle(final String title){
		if (titleView != null) titleView.setText(title);
	}

	public void setTitleColor(final int color){
		if (titleView != null) titleView.setTextColor(color);
	}
	public void setTitleTextSize(final int size){
		if (titleView != null) titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public void setValue(final boolean v){
		// Turning notifyEnabled off stops CheckChangeListener from reporting action 1 for this
		// change.
		notifyEnabled = false;
		checkBox.setChecked(v);
		notifyEnabled = true;
	}
	
	public void setValue(final int v){
		final int currentType = type;
	}

	public class CheckChangeListener implements CompoundButton.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Reports action 1 for direct checkbox taps and for toggles made by a row click.
			if(notifyEnabled) ((SettingsPage)listener).handleAction(itemId, 1, checkBox.isChecked());
		}
		
	}
	public class ItemRowClickListener implements View.OnClickListener{
		public final SettingItem owner;
		public ItemRowClickListener(final SettingItem o){
			owner = o;
		}
		@Override
		public void onClick(View v) {
			// A type 4 row passes its own type, 4, as the action, and always passes true.
			if (listener != null) ((SettingsPage)listener).handleAction(itemId, owner.type, true);
		}
	}

	public class ItemClickListener implements View.OnClickListener{
		public final SettingItem owner;
		public ItemClickListener(final SettingItem o){
			owner = o;
		}
		@Override
		public void onClick(View v) {
			// Toggling fires CheckChangeListener first. So one click on an unchecked row gives
			// handleAction(itemId, 1, true), then handleAction(itemId, 4, true).
			if (toggleOnClick) owner.checkBox.setChecked(!owner.checkBox.isChecked());
			((SettingsPage)owner.listener).handleAction(owner.itemId, 4, owner.checkBox.isChecked());
		}
	}
}
