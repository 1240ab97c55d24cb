/*
 * Builds the settings window and applies its choices. The constructor inflates setting_activity
 * and loads two banners through the hosting RollingActivity. It adds an icon-count seek bar, a
 * size radio group, a background picker and a touch switch, then fills them from the "funny"
 * preferences and ImageTools. Setting rows report to handleAction by item id. A background change
 * runs pickPhoto, which posts the picker options as an OPEN_PHOTO_PICKER message;
 * ImageSelectListener receives the picked photos and passes the first path to applyImagePath.
 */
package app.icon.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ads.base.activity.AdActivity;
import app.image.ImageTools;
import app.window.AppEvents;
import app.window.AppWindow;
import app.window.WindowHost;
import app.window.ids.AppEventIds;
import app.ui.settings.RadioSettingItem;
import app.ui.settings.SettingGroup;
import app.ui.settings.SettingItem;
import app.wallpaper.ui.BackgroundItemView;
import app.wallpaper.ui.FunnyIconSeekBar;
import app.util.BitmapUtil;
import app.photopicker.PickedPhoto;
import app.photopicker.PickerListener;
import app.photopicker.PickerOptions;
import app.core.ui.dialog.MessageDialog;
import app.util.ResourceUtil;

import com.galreria.funny.rolling.RollingActivity;
import com.rollingicon3d.wallpaper.R;

import java.util.ArrayList;

public class SettingsPage extends AppWindow implements SettingItem.ItemListener {
	public FunnyIconSeekBar iconCountSeek;
	public BackgroundItemView bgImagePicker;
	public RadioSettingItem sizeRadio;
	public LinearLayout seekContainer;
	public LinearLayout bgImageContainer;
	public LinearLayout sizeContainer;
	public LinearLayout wallpaperContainer;
	public SettingItem touchSwitch;
	public boolean enabled;

	public SettingsPage (Context c, WindowHost host) {
		super(c, host);
		
		View content = LayoutInflater.from(c).inflate(R.layout.setting_activity, null);
		getBaseLayer().addView(content, getContentLPForBaseLayer());

		LinearLayout adLayout = findViewById(R.id.adLayout);
		FrameLayout adMobView = findViewById(R.id.adMobView);
		// The context must be a RollingActivity or this cast throws; it is typed as AdActivity,
		// which declares both banner loaders.
		AdActivity activity = (RollingActivity) c;
		activity.loadBanner(adMobView, adLayout);

		LinearLayout adLayout1 = findViewById(R.id.adLayout1);
		FrameLayout adMobView1 = findViewById(R.id.adMobView1);
		activity.loadSecondBanner(adMobView1, adLayout1);

		seekContainer = content.findViewById(R.id.llseek);
		bgImageContainer = content.findViewById(R.id.llbgimage);
		sizeContainer = content.findViewById(R.id.llsize);
		wallpaperContainer = content.findViewById(R.id.llwallpaper);
		
	   iconCountSeek = new FunnyIconSeekBar(getContext());
       iconCountSeek.setMinValue(0);
       // The user can choose from 0 to 80 icons; the stored default of 24 sits inside this range.
       iconCountSeek.setMaxValue(80);
       iconCountSeek.setListener(new IconCountListener());
	   seekContainer.addView(iconCountSeek);

	   
	   String values[] = new String[3];
	   values[0] = ResourceUtil.getString(R.string.icon_size_small);
	   values[1] = ResourceUtil.getString(R.string.icon_size_middle);
	   values[2] = ResourceUtil.getString(R.string.icon_size_large);
       // Labels and values pair by position: small 1, middle 2, large 3.
       int itemValues[] = new int[] {1, 2, 3};
	   sizeRadio = new RadioSettingItem(getContext(), values, itemValues, LinearLayout.VERTICAL);
       sizeRadio.setRadioGroupListener(new SizeRadioListener());
	   sizeContainer.addView(sizeRadio, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	   
       bgImagePicker = new BackgroundItemView(getContext());
       bgImagePicker.setOnClickListener(new PickerClickListener());
       bgImagePicker.setListener(new BgPickerListener());
       bgImageContainer.addView(bgImagePicker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
       
       // Item id 9 is the touch switch. Its changes reach handleAction with item id 9 and a Boolean
       // in data.
       SettingItem item = new SettingItem(getContext(), 9,
    		   1, ResourceUtil.getString(R.string.wallpaper_touch), null);
       item.setListener(this);
       item.setEnableDivider(false);
       wallpaperContainer.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
       touchSwitch = item;
       
       // Stored values are applied only after every view exists; with nothing stored the count
       // falls back to 24 and the size to 2.
       iconCountSeek.setCurValue(getContext().getSharedPreferences("funny", Context.MODE_MULTI_PROCESS).getInt("funny_icon_num", 24));
       sizeRadio.setSelect(getContext().getSharedPreferences("funny", Context.MODE_MULTI_PROCESS).getInt("funny_icon_size", 2));
       bgImagePicker.setImagePath(ImageTools.getBackgroundPath(getContext()));
       touchSwitch.setValue(ImageTools.isTouchEnabled(getContext()));
	}
	
	@Override
	public void onWindowStateChange (int event) {
		super.onWindowStateChange(event);
	}
	
	/**
	 * Paths that fail isValidImage change nothing. Otherwise the thumbnail, the stored path and
	 * then the change notice follow in that order, so the notice goes out after the new path is
	 * saved.
	 */
	public void applyImagePath (String path) {
		if (BitmapUtil.isValidImage(path)) {
			bgImagePicker.setImagePath(path);
			ImageTools.setBackgroundPath(getContext(), path);
			ImageTools.notifyBackgroundChanged(getContext());
		}
	}
	
	/**
	 * Asks for a single photo: maxCount and limit are both 1, and the ImageSelectListener set here
	 * receives the result.
	 */
	public void pickPhoto () {
        PickerOptions po = new PickerOptions();
        po.maxCount = 1;
		po.limit = 1;
		po.listener = new ImageSelectListener();
        // Message.obtain takes a message from Android's pool; sending it with delay 0 queues it on
        // the AppEvents handler rather than opening the picker inside this call.
        Message msg = Message.obtain();
        msg.obj = po;
        msg.what = AppEventIds.OPEN_PHOTO_PICKER;
        AppEvents.getInstance().handler.sendMessageDelayed(msg, 0L);
	}
	
	/**
	 * A tap on the background thumbnail: the same as the row, it opens the picker.
	 */
	public void onImageClicked () {
		pickPhoto();
	}
	
    /**
     * Dispatches setting-row actions by item id: 3, 4, 2 and 7 only forward an event, 9 stores the
     * touch switch, 10 shows a thanks dialog, and any other id does nothing; result is not read.
     */
    public void handleAction(int itemId, int result, Object data) {
        if (itemId == 3) {
            AppEvents.getInstance().sendEmpty(AppEventIds.OPEN_MARKET);
        } else if (itemId == 4) {
        	AppEvents.getInstance().sendEmpty(AppEventIds.MORE_APP);
        } else if (itemId == 2) {
        	AppEvents.getInstance().sendEmpty(AppEventIds.SHARE);
        } else if (itemId == 7) {
        	AppEvents.getInstance().sendEmpty(AppEventIds.OPEN_APP_ICON);
        } else if (itemId == 9) {
			// Data that is not a Boolean, including null, leaves the setting untouched.
			if (data instanceof Boolean) {
				boolean enable = (Boolean)data;
				Context ctx = getContext();
				// commit writes before returning, so funny_wallpaper_enable is already stored when
				// "touch_enable_changed" is broadcast.
				ctx.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS).edit().putBoolean("funny_wallpaper_enable", enable).commit();
				try {
					// A failed broadcast is only printed; the stored value stays changed.
					Intent intent = new Intent("touch_enable_changed");
					ctx.sendBroadcast(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (itemId == 10) {
			Context c = getContext();
            MessageDialog dialog = new MessageDialog(c);
            dialog.setTitle(dialog.getContext().getString(R.string.thanks));
            dialog.setMessage(R.string.thanks_text);
            dialog.setButton(144470, R.string.yes);
            dialog.setButtonColor(144470);
            dialog.show();
		}
    }
    
    public class SizeRadioListener implements SettingGroup.GroupListener {
        public final SettingsPage page = SettingsPage.this;
    }
    
    public class IconCountListener implements FunnyIconSeekBar.Listener {
        public final SettingsPage page = SettingsPage.this;
    }
    
    /**
     * Tapping the background row opens the picker, the same as onImageClicked.
     */
    public class PickerClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			pickPhoto();
		}
    }
    
    public class BgPickerListener implements BackgroundItemView.Listener {
        public final SettingsPage page = SettingsPage.this;
    }
    
    public class PickerCallback implements PhotoIconData.PhotoIconCallback {
        public final SettingsPage owner;

        public PickerCallback(SettingsPage s) {
            owner = s;
        }
    }
    
    public class ImageSelectListener implements PickerListener {
		@Override
		public void onPhotosPicked (ArrayList<PickedPhoto> photos) {
			// An empty pick leaves the background as it is; only the first photo's path is used.
			if (!photos.isEmpty()) {
				String path = photos.get(0).path;
				applyImagePath(path);
			}
		}
    }
}
