/*
 * Describes one app activity by package and activity name, with its label, icon and whether it is
 * selected, and can render an icon Drawable into an ARGB_8888 bitmap stored on the same object.
 */
package app.wallpaper.data;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.util.ResourceUtil;

import com.rollingicon3d.wallpaper.R;

public class AppInfo {  //selected 标志该对象是否被选中
	public String packageName;
	public String activityName;
	public Bitmap iconBitmap;
	public Drawable iconDrawable;  //icon的drawable对象
	public String label;
	public boolean selected;
	
	/**
	 * Fills only the two names; label, icons and selected stay at their defaults.
	 */
	public AppInfo(ResolveInfo info) {
		ActivityInfo activityInfo = info.activityInfo;
		packageName = activityInfo.packageName;
		activityName = activityInfo.name;
	}

	public AppInfo() {
		// Empty constructor
	}

	/**
	 * Copies field by field, so the Bitmap and Drawable references are shared with other, not
	 * duplicated.
	 */
	public AppInfo(AppInfo other) {
		packageName = other.packageName;
		activityName = other.activityName;
		iconBitmap = other.iconBitmap;
		selected = other.selected;
		label = other.label;
		iconDrawable = other.iconDrawable;
	}

	/**
	 * Drawables with no intrinsic size report -1, so width falls back to the space_60 dimension
	 * and height to width: an icon reporting -1 by -1 gives a square bitmap of that dimension,
	 * while 96 by 72 is kept as is. Each call replaces iconBitmap.
	 */
	public void drawIconToBitmap(Drawable icon) {
		// should use the actual size of drawable
		int width = icon.getIntrinsicWidth();
		int height = icon.getIntrinsicHeight();

		if (width <= 0) {
			width = ResourceUtil.getDimen(R.dimen.space_60);
		}
		if (height <= 0) {
			height = width;
		}

		iconBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas();
		canvas.setBitmap(iconBitmap);
		icon.setBounds(0, 0, width, height);
		icon.draw(canvas);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("pkName:");
		builder.append(packageName);
		builder.append("\n");
		builder.append("activityName:");
		builder.append(activityName);
		return  builder.toString();
	}

}
