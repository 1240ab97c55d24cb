/*
 * Shows the launchable apps as a grid of tickable cells and reports changed picks when the window
 * goes away. When the window state becomes 1, a loading view appears and a scan task fills a fresh
 * list. Its callback swaps that list into the icons list the adapter is bound to, then hides the
 * loading view. Each tap flips the item's selected flag, redraws its box, marks the window changed
 * and saves that one item in a background task. When the state becomes 4 after any tap, an
 * ICON_CHANGED event and an "app_icon_changed" broadcast are sent.
 */
package app.icon.ui;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.wallpaper.data.AppInfo;
import app.wallpaper.data.AppListener;
import app.wallpaper.data.NotifyAppsLoadedCallback;
import app.wallpaper.data.SaveAppSelectionTask;
import app.wallpaper.data.ScanLaunchableAppsTask;

import app.window.AppEvents;
import app.window.AppWindow;
import app.window.WindowHost;
import app.window.ids.AppEventIds;
import app.util.TaskRunner;

import com.galreria.funny.rolling.RollingActivity;
import com.galreria.funny.widget.LoadingLayout;
import com.rollingicon3d.wallpaper.R;

import java.util.ArrayList;
import java.util.List;

public class AppIconWindow extends AppWindow {
    /**
     * Shared with the adapter, which inflates grid cells through it.
     */
    public LayoutInflater inflater;
    public GridView gridView;
    public AppIconAdapter adapter;
    public LoadingLayout loadingLayout;
    /**
     * The adapter holds this same instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    public ArrayList<AppInfo> icons = new ArrayList<>();
    /**
     * Only ever set to true in this class, so after the first tap every later state-4 call
     * announces a change.
     */
    public boolean changed = false;

    public AppIconWindow(Context context, WindowHost host) {
        super(context, host);
        inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.app_icon_window_layout, null);
        getBaseLayer().addView(root, getContentLPForBaseLayer());

        // 广告处理
        LinearLayout adLayout = findViewById(R.id.adLayout);
        FrameLayout adContainer = findViewById(R.id.adMobView);
        // The context must be a RollingActivity or this cast throws; each of the two banners goes
        // into its own container and layout.
        RollingActivity rollingActivity = (RollingActivity) context;
        rollingActivity.loadBanner(adContainer, adLayout);

        LinearLayout adLayout1 = findViewById(R.id.adLayout1);
        FrameLayout adContainer1 = findViewById(R.id.adMobView1);
        rollingActivity.loadSecondBanner(adContainer1, adLayout1);

        loadingLayout = root.findViewById(R.id.loading_layout);
        gridView = root.findViewById(R.id.rolling_app_grid_view);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setVerticalFadingEdgeEnabled(false);
        // Built over the icons list itself, so later edits to that list appear after
        // notifyDataSetChanged.
        adapter = new AppIconAdapter(getContext(), icons);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onWindowStateChange(int action) {
        super.onWindowStateChange(action);
        if (action == 1) {
            // show the loading view and scan the launchable apps
            loadingLayout.setVisibility(View.VISIBLE);
            // Stores a 600 ms value and the current uptime on the loading view just before the
            // scan starts.
            loadingLayout.minShowDuration = 600;
            loadingLayout.showStartTime = SystemClock.uptimeMillis();
            Context context = getContext();
            AppListener listener = new AppLoadCallback(this);
            // The same new list object goes to the scan task and to the callback, so both work on
            // one result list.
            ArrayList<AppInfo> appInfoList = new ArrayList<>();
            ScanLaunchableAppsTask task = new ScanLaunchableAppsTask(context, appInfoList);
            NotifyAppsLoadedCallback callback = new NotifyAppsLoadedCallback(listener, appInfoList);
            TaskRunner.execute(1, task, callback);
        } else if (action == 4) {
            // announce a changed selection
            if (changed) {
                // The in-app event is sent before the broadcast; a failing broadcast is only
                // logged and does not propagate.
                AppEvents.getInstance().sendEmpty(AppEventIds.ICON_CHANGED);
                Context context = getContext();
                try {
                    context.sendBroadcast(new Intent("app_icon_changed"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void refreshSelection() {
        for (AppInfo info : icons) {
            boolean selected = info.selected;
        }
    }

    public class AppLoadCallback implements AppListener {
        public final AppIconWindow owner;

        public AppLoadCallback(AppIconWindow owner) {
            this.owner = owner;
        }

        @Override
        public void onAppsLoaded(ArrayList<AppInfo> list) {
            LoadingLayout loadingLayout = owner.loadingLayout;
            // Only a visible loading view is touched; its hideCallback is cleared before it is set
            // to GONE.
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.hideCallback = null;
                loadingLayout.setVisibility(View.GONE);
            }
            // Clearing and refilling keeps the adapter's list instance; an empty result leaves an
            // empty grid.
            owner.icons.clear();
            owner.icons.addAll(list);
            owner.adapter.notifyDataSetChanged();
            owner.refreshSelection();
        }
    }

    public class AppIconAdapter extends ArrayAdapter<AppInfo> implements View.OnClickListener {
        public AppIconAdapter(Context context, List<AppInfo> icons) {
            super(context, 0, icons);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled, so the tag, listener, text, image and box are all reset below
            // and nothing from the cell's previous item survives.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.app_icon_item_layout, parent, false);
            }

            AppInfo info = getItem(position);
            // The item rides on the cell as its tag, so onClick finds it without a position
            // lookup.
            convertView.setTag(info);
            convertView.setOnClickListener(this);

            TextView textView = convertView.findViewById(R.id.app_icon_text_view);
            textView.setText(info.label);
            ImageView imageView = convertView.findViewById(R.id.app_icon_image_view);
            imageView.setImageDrawable(info.iconDrawable);

            View selectBox = convertView.findViewById(R.id.app_icon_select_box);
            if (info.selected) {
                selectBox.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the box's space, so the cell layout does not
                // shift when it is toggled.
                selectBox.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Only cells tagged in getView carry an AppInfo; a tap on any other view is ignored.
            if (v.getTag() instanceof AppInfo) {
                AppInfo info = (AppInfo) v.getTag();
                info.selected = !info.selected;
                // The box is updated on the tapped view directly instead of notifying the adapter,
                // so only this cell is redrawn.
                View selectBox = v.findViewById(R.id.app_icon_select_box);
                if (info.selected) {
                    selectBox.setVisibility(View.VISIBLE);
                } else {
                    selectBox.setVisibility(View.INVISIBLE);
                }
                refreshSelection();
                changed = true;
                // Only the tapped item is handed to the save task, not the whole list.
                SaveAppSelectionTask task = new SaveAppSelectionTask(getContext(), info);
                TaskRunner.execute(1, task);
            }
        }
    }
}
