/*
 * Stacks the subclass's content view, with 10sdp side margins, above a spacer view whose height
 * comes from the group_verticalPadding dimension. setEnableBottomPadding shows or hides that
 * spacer.
 */
package app.ui.settings;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.util.ResourceUtil;

import com.rollingicon3d.wallpaper.R;

public abstract class SettingGroup extends LinearLayout{
	public interface GroupListener{}
	public View bottomPadding;
	
	public abstract View getContentView();
	public void setEnableTitle(final boolean enabled){throw new NullPointerException();}
	public void setEnableBottomPadding(final boolean enabled){bottomPadding.setVisibility(enabled ? View.VISIBLE : View.GONE);}
	
	public void setTitle(final String title){throw new NullPointerException();}
	public void setTitleTextColor(final int color){throw new NullPointerException();}
	
	public SettingGroup(final Context context){
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);

		// This is called from the constructor, so a subclass override runs before that subclass's
		// own field initializers. A null result adds no content and leaves only the spacer.
		final View contentV = getContentView();
		if (contentV != null){
			final LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LP.leftMargin = ResourceUtil.getDimen(R.dimen._10sdp);
			LP.rightMargin = ResourceUtil.getDimen(R.dimen._10sdp);
			addView(contentV, LP);
		}
		bottomPadding = new View(getContext());
		addView(bottomPadding, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil.getDimen(R.dimen.group_verticalPadding)));
	}
}
