/*
 * Shows a grid of photos from a PhotoStore cache and lets the user pick from it. The constructor
 * sizes the cells and wires up the adapter and buttons. Window state changes start the scan,
 * register a media observer and change listener, and later tear them down. loadAlbum copies one
 * album into photos, the list the adapter shows, and can re-mark paths preselected through the
 * options. Every selection ends in confirmSelection, which checks the multi-select minimum, hands
 * the photos to the listener and pops the layer if it is on top.
 */
package app.photopicker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.util.FileUtil;
import app.util.ImageLoader;
import app.util.ResourceUtil;
import app.util.DisplayUtil;
import app.util.TaskRunner;
import app.core.ui.dialog.DialogCallback;
import app.util.BitmapUtil;
import app.window.AppWindow;
import app.window.WindowHost;
import app.window.EventBus;
import app.window.ids.AppEventIds;

import com.rollingicon3d.wallpaper.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class PhotoPickerLayer extends AppWindow implements PickerItemView.SelectionCounter, PhotoStore.ChangeListener {
    /**
     * The adapter is built with this instance, and loadAlbum clears and refills it in place, so
     * the field must not be reassigned.
     */
    public ArrayList<PickedPhoto> photos = new ArrayList();
    /**
     * Paths preselected by the caller; when loadAlbum is called with keep set, photos with these
     * exact paths are marked selected.
     */
    public ArrayList<String> selectedPaths = new ArrayList();
    /**
     * Album reloaded on a store change: 0 is all photos, 1 is the recent list, and any other value
     * indexes cache.albumPhotos.
     */
    public int albumIndex = 0;
    public TextView emptyView;
    public GridView gridView;
    public PickerAdapter adapter;
    public TextView selectedCountView;
    public PickerOptions options;
    public PickerListener callback;
    public PhotoStore photoLoader;
    /**
     * The album panel currently open, or null once DismissCallback has run.
     */
    public AlbumPanel albumDialog;
    public SelectResult selectResult;
    public ImageLoader imageLoader;

    public PhotoPickerLayer(Context context, WindowHost host, PickerOptions options) {
        super(context, host);
        this.options = options;
        this.photoLoader = new PhotoStore();
        this.imageLoader = new ImageLoader(this.getContext());
        View contentView = View.inflate(this.getContext(), R.layout.photo_picker_layout, null);
        int gap = ResourceUtil.getDimen(R.dimen.photo_picker_gap);
        int columnNum = ResourceUtil.context.getResources().getInteger(R.integer.photo_picker_column_num);
        // Integer width of each cell: the screen width minus one gap per column, divided by the
        // column count. For example, 1080 px, 3 columns and a 6 px gap give (1080 - 18) / 3 = 354.
        int imageSize = (DisplayUtil.screenWidth - gap * columnNum) / columnNum;
        this.adapter = new PickerAdapter(this.getContext(), this.photos);
        this.adapter.imageLoader = this.imageLoader;
        this.adapter.itemSize = imageSize;
        this.adapter.selectable = this.options.isMultiSelect();
        this.adapter.selectionCounter = this;
        this.emptyView = (TextView)contentView.findViewById(R.id.photo_picker_empty);
        this.gridView = (GridView)contentView.findViewById(R.id.photo_picker_grid_view);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setVerticalScrollBarEnabled(false);
        this.gridView.setVerticalFadingEdgeEnabled(false);
        this.gridView.setPadding(0, 0, 0, 0);
        TextView selectAlbumButton = (TextView)contentView.findViewById(R.id.photo_picker_select_album);
        BitmapUtil.applyPressEffect(selectAlbumButton);
        TextView previewButton = (TextView)contentView.findViewById(R.id.photo_picker_all_photos);
        BitmapUtil.applyPressEffect(previewButton);
        selectAlbumButton.setOnClickListener(new AlbumClickListener());
        previewButton.setOnClickListener(new AllPhotosClickListener());
        View sendButton = contentView.findViewById(R.id.photo_picker_send);
        BitmapUtil.applyPressEffect(sendButton);
        sendButton.setOnClickListener(new SendClickListener());
        this.selectedCountView = (TextView)contentView.findViewById(R.id.photo_picker_selected_num);
        this.selectedCountView.setText("0");
        // Multi-select confirms with the send button; single-select delivers on the tap itself
        // (updateSelection), so it shows no send button. The preview button is hidden in both.
        if (this.options.isMultiSelect()) {
            sendButton.setVisibility(View.VISIBLE);
            previewButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.GONE);
            previewButton.setVisibility(View.GONE);
        }

        this.getBaseLayer().addView(contentView, this.getContentLPForBaseLayer());
        this.callback = options.listener;
        // The adapter's cap is maxCount, while options.limit is the minimum enforced in
        // confirmSelection.
        this.adapter.maxCount = options.maxCount;
        // The paths are copied into the layer's own list, so later changes to
        // options.selectedPaths do not reach it.
        this.selectedPaths.clear();
        if (options.selectedPaths != null) {
            this.selectedPaths.addAll(options.selectedPaths);
        }

    }

    @Override
    public void onPhotosChanged() {
        this.loadAlbum(false, this.albumIndex);
    }

    @Override
    public void onWindowStateChange(int state) {
        super.onWindowStateChange(state);
        // In state 1, the first time through, PhotoScanTask and PhotoLoadTask are handed to
        // TaskRunner, and the load task reloads album 0 through the ReloadCallback. Later times
        // call loadAlbum directly.
        if (state == 1) {
            PhotoStore loader = this.photoLoader;
            Context context = this.getContext();
            ReloadCallback reloadCallback = new ReloadCallback();
            if (!loader.loaded) {
                // scan on a worker, then reload the grid
                Context applicationContext = context.getApplicationContext();
                TaskRunner.execute(1, new PhotoScanTask(loader, applicationContext), new PhotoLoadTask(loader, reloadCallback, applicationContext));
                // loaded is set as soon as the tasks are queued, not when they finish, so a repeat
                // of state 1 during the scan reloads from the cache as it stands.
                loader.loaded = true;
            } else {
                reloadCallback.layer.loadAlbum(true, 0);
            }
        } else if (state == 2) {
            this.adapter.notifyDataSetChanged();
        } else if (state == 12) {
            PhotoStore loader = this.photoLoader;
            Context context = this.getContext();
            if (loader.mediaObserver == null) {
                // The observer is created once per store with a main-looper Handler and watches
                // the external images URI, including descendant URIs.
                loader.mediaObserver = loader.new MediaObserver(loader, context, new Handler(Looper.getMainLooper()));
                PhotoStore.MediaObserver observer = loader.mediaObserver;
                observer.context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            }
            // register this layer once as a change listener
            synchronized (loader.listeners) {
                Iterator<WeakReference<PhotoStore.ChangeListener>> iterator = loader.listeners.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().get() == this) {
                        return;
                    }
                }
                loader.listeners.add(new WeakReference<PhotoStore.ChangeListener>(this));
            }
        } else if (state == 13) {
            // State 13 undoes state 12: it unregisters the observer and drops it, so a later state
            // 12 builds a new one, and it removes this layer's listener entry. It also releases
            // the image loader and clears options.listener.
            PhotoStore loader = this.photoLoader;
            PhotoStore.MediaObserver observer = loader.mediaObserver;
            if (observer != null) {
                observer.context.getContentResolver().unregisterContentObserver(observer);
            }
            loader.mediaObserver = null;
            synchronized (loader.listeners) {
                Iterator<WeakReference<PhotoStore.ChangeListener>> iterator = loader.listeners.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().get() == this) {
                        iterator.remove();
                        break;
                    }
                }
            }
            this.imageLoader.release();
            this.options.listener = null;
            EventBus.getInstance().unregister(this, AppEventIds.ACTIVITY_RESULT);
        }

    }

    @Override
    public int getSelectedNum() {
        Log.e("acca", "" + this.photoLoader.getSelectedPhotos().size());
        return this.photoLoader.getSelectedPhotos().size();
    }

    /**
     * After a photo was selected: shows the new count, and in single-select mode delivers the
     * selection at once.
     */
    public void updateSelection(ArrayList<PickedPhoto> selected) {
        this.selectedCountView.setText(String.valueOf(selected.size()));
        if (!this.options.isMultiSelect()) {
            this.confirmSelection(selected);
        }
    }

    /**
     * In multi-select mode with too few photos, only a toast is shown, with #photo_num# replaced
     * by the limit; for example, limit 3 with 2 picked keeps the picker open. Otherwise the
     * listener receives the photos, and the layer pops itself only if it is still on top. With no
     * listener, nothing happens.
     */
    public void confirmSelection(ArrayList<PickedPhoto> photos) {
        if (this.options.isMultiSelect() && photos.size() < this.options.limit) {
            String message = ResourceUtil.getString(R.string.photo_picker_min_limit);
            if (message != null) {
                message = message.replaceAll("#photo_num#", String.valueOf(this.options.limit));
            }

            BitmapUtil.showToast(message);
        } else {
            if (this.callback != null) {
                this.callback.onPhotosPicked(photos);
                AppWindow window = this.host.getTopWindow();
                if (window == this) {
                    this.host.navigator.pop(true);
                }
            }

        }
    }

    /**
     * Rebuilds photos from the cache for one album and swaps the grid for the empty view when the
     * album has nothing. Index 0 and any album index are copied under cache.lock, so the grid gets
     * its own list rather than the cache's.
     */
    public void loadAlbum(boolean keep, int albumIndex) {
        PhotoStore loader = this.photoLoader;
        ArrayList<PickedPhoto> src;
        if (albumIndex == 0) {
            PhotoStore.AlbumCache cache = loader.albumCache;
            synchronized (cache.lock) {
                src = new ArrayList<>();
                if (!cache.allPhotos.isEmpty()) {
                    for (PickedPhoto photo : cache.allPhotos) {
                        // skip files smaller than 1 KB
                        if (photo.size >= 1024L) {
                            src.add(photo);
                        }
                    }
                }
            }
        } else if (albumIndex == 1) {
            // The recent list is used exactly as returned, with no size filter.
            src = loader.albumCache.getRecentPhotos();
        } else {
            PhotoStore.AlbumCache cache = loader.albumCache;
            synchronized (cache.lock) {
                src = new ArrayList<>();
                // A missing or empty album yields an empty grid.
                ArrayList<PickedPhoto> albumPhotos = cache.albumPhotos.get(albumIndex);
                if (albumPhotos != null && !albumPhotos.isEmpty()) {
                    for (PickedPhoto photo : albumPhotos) {
                        if (photo.size >= 1024L) {
                            src.add(photo);
                        }
                    }
                }
            }
        }

        if (src.isEmpty()) {
            this.gridView.setVisibility(View.INVISIBLE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.gridView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }

        // Every preselected path is compared with every photo, so the cost grows with the number
        // of paths times the number of photos.
        if (keep) {
            Iterator pathIterator = this.selectedPaths.iterator();

            while(pathIterator.hasNext()) {
                String path = (String)pathIterator.next();
                Iterator photoIterator = src.iterator();

                while(photoIterator.hasNext()) {
                    PickedPhoto photo = (PickedPhoto)photoIterator.next();
                    // Matching is by exact path string; each match is registered with the store
                    // without the false-flag behaviour that select applies when true.
                    if (path.equals(photo.path)) {
                        photo.selected = true;
                        this.photoLoader.select(this.getContext(), photo, false);
                    }
                }
            }
        }

        this.photos.clear();
        this.photos.addAll(src);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Gives PhotoLoadTask a handle on this layer; the task casts its callback to this type and
     * calls loadAlbum(true, 0) through it.
     */
    public class ReloadCallback implements PhotoStore.LoadCallback {
        public final PhotoPickerLayer layer = PhotoPickerLayer.this;
    }

    /**
     * Hands this layer to the album panel as its selection callback.
     */
    public class AlbumSelectCallback implements AlbumPanel.SelectionCallback {
        public final PhotoPickerLayer layer = PhotoPickerLayer.this;
    }

    /**
     * Starts an image pick with REQ_PICK_IMAGE; the result comes back through the controller's
     * ACTIVITY_RESULT branch. The button it is attached to is hidden in both modes.
     */
    public class AllPhotosClickListener implements View.OnClickListener {
        AllPhotosClickListener() {
        }

        @Override
        public void onClick(View v) {
            FileUtil.pickImage(PhotoPickerLayer.this.getContext(), AppEventIds.REQ_PICK_IMAGE);
        }
    }

    /**
     * Submits the store's whole selection, which confirmSelection then checks against the minimum.
     */
    public class SendClickListener implements View.OnClickListener {
        SendClickListener() {
        }

        @Override
        public void onClick(View v) {
            PhotoPickerLayer.this.confirmSelection(PhotoPickerLayer.this.photoLoader.getSelectedPhotos());
        }
    }

    public class AlbumClickListener implements View.OnClickListener {
        AlbumClickListener() {
        }

        @Override
        public void onClick(View v) {
            // A new panel is built only when none is showing, so repeated taps don't stack panels.
            // It shares this layer's store and image loader and opens on the current album index.
            if (PhotoPickerLayer.this.albumDialog == null || !PhotoPickerLayer.this.albumDialog.showing) {
                PhotoPickerLayer.this.albumDialog = new AlbumPanel(PhotoPickerLayer.this.getContext());
                PhotoPickerLayer.this.albumDialog.loader = PhotoPickerLayer.this.photoLoader;
                PhotoPickerLayer.this.albumDialog.adapter.imageLoader = PhotoPickerLayer.this.imageLoader;
                PhotoPickerLayer.this.albumDialog.listener = PhotoPickerLayer.this.new AlbumSelectCallback();
                PhotoPickerLayer.this.albumDialog.callback = PhotoPickerLayer.this.new DismissCallback(PhotoPickerLayer.this);
                PhotoPickerLayer.this.albumDialog.selectedIndex = PhotoPickerLayer.this.albumIndex;
                PhotoPickerLayer.this.albumDialog.show();
            }

        }
    }

    /**
     * Clears albumDialog on dismissal so that the next album tap builds a fresh panel.
     */
    public class DismissCallback implements DialogCallback {
        public final PhotoPickerLayer owner;

        public DismissCallback(PhotoPickerLayer owner) {
            this.owner = owner;
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onDismiss() {
            this.owner.albumDialog = null;
        }
    }

    
}
