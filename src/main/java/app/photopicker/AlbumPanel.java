/*
 * Bottom dialog that lists photo albums taken from PhotoStore's album cache. refresh rebuilds the
 * list under the cache lock: first an entry for all photos, then one entry per album that counts
 * only photos of at least 1024 bytes. The entry whose type equals selectedIndex is marked. Tapping
 * a row marks it alone as selected, has the picker layer load that album through the listener and
 * dismisses the panel. loader must be set before refresh runs.
 */
package app.photopicker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.util.DisplayUtil;
import app.core.ui.dialog.BaseDialog;

import com.rollingicon3d.wallpaper.R;

import java.util.ArrayList;

public class AlbumPanel extends BaseDialog {
	public ListView listView;
	public AlbumAdapter adapter;
	public ArrayList<PickedPhoto> albums;
	public SelectionCallback listener;
	public PhotoStore loader;
	/**
	 * Compared with each entry's type, not with its list position; the all-photos entry uses type
	 * 0.
	 */
	public int selectedIndex = 0;		// 当前选中的
	
	public interface SelectionCallback {
	}
	
	public AlbumPanel(Context context) {
		super(context, false);
		albums = new ArrayList<PickedPhoto>();
		
		init();
	}

	@Override
	public View createView() {
		View view = View.inflate(context, R.layout.photo_album_main, null);
		listView = (ListView) view.findViewById(R.id.photo_album_list_view);
		
		adapter = new AlbumAdapter(context, albums);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AlbumClickListener(this));
		
		return view;
	}

	@Override
	public FrameLayout.LayoutParams createLayoutParams() {
		// The height is three quarters of the screen: on a 1920-pixel-high screen it is 1920 - 480
		// = 1440.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtil.screenHeight - DisplayUtil.screenHeight / 4);
		
		lp.gravity = Gravity.BOTTOM;
		return lp;
	}
	
	@Override
	public void refresh() {
		albums.clear();
		PhotoStore.AlbumCache data = loader.albumCache;
		ArrayList<PickedPhoto> list;
		// The cache's lists are read under data.lock, the same lock PickerItemView holds while
		// removing selections.
		synchronized (data.lock) {
			list = new ArrayList<PickedPhoto>();

			// 全部图片
			PickedPhoto all = new PickedPhoto();
			all.type = 0;
			all.count = data.allPhotos.size();
			if (data.allPhotos.size() > 0) {
				// With no photos, the all-photos entry keeps a null path and a count of 0.
				all.path = data.allPhotos.get(0).path;
			}
			all.title = context.getResources().getString(R.string.photo_picker_all);
			list.add(all);

			// 每个专辑只统计不小于 1024 字节的图片
			for (ArrayList<PickedPhoto> photos : data.albumPhotos.values()) {
				if (photos != null && !photos.isEmpty()) {
					PickedPhoto first = null;
					int count = 0;
					for (PickedPhoto photo : photos) {
						if (photo.size >= 1024L) {
							if (first == null) {
								first = photo;
							}
							count++;
						}
					}
					if (first != null) {
						PickedPhoto album = new PickedPhoto();
						album.path = first.path;
						album.title = first.title;
						album.count = count;
						album.type = first.type;
						list.add(album);
					}
				}
			}
		}
		// The adapter wraps this same albums list, so the notifyDataSetChanged call below shows
		// the new entries.
		albums.addAll(list);
		for (PickedPhoto item : list) {
			if (item.type == selectedIndex) {
				item.selected = true;
			} else {
				item.selected = false;
			}
		}
		adapter.notifyDataSetChanged();
	}

	public class AlbumClickListener implements AdapterView.OnItemClickListener {
		public final AlbumPanel owner;
		
		public AlbumClickListener(AlbumPanel owner) {
			this.owner = owner;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			AlbumPanel panel = this.owner;
			PickedPhoto item = panel.albums.get(position);
			item.selected = true;
			for (PickedPhoto al : panel.albums) {
				if (al != item) {
					al.selected = false;
				}
			}
			if (panel.listener != null) {
				// The listener must be a PhotoPickerLayer.AlbumSelectCallback; the cast fails for
				// any other SelectionCallback.
				PhotoPickerLayer.AlbumSelectCallback callback = (PhotoPickerLayer.AlbumSelectCallback) panel.listener;
				callback.layer.albumIndex = item.type;
				callback.layer.loadAlbum(false, item.type);
			}
			
			panel.dismiss();
		}
	}
}
