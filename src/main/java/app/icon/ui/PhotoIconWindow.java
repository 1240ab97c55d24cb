/*
 * Manages a two-column grid of photos used as icons: loading them, adding them through a photo
 * picker, editing each in a dialog, and deleting them. The photos list backs the adapter. When
 * that list is empty, onPhotosLoaded first puts in a placeholder with state 0 that shows the add
 * button, and loaded photos follow it. Loading starts when the window state becomes 1. Picked
 * photos are saved by PhotoIconSaver, followed by RefreshTask. Edits go to SaveBitmapTask and then
 * RemoveCacheTask. Loads, deletes and edits set changed, which on state 4 sends ICON_CHANGED and a
 * "photo_icon_changed" broadcast.
 */
package app.icon.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photopicker.PickedPhoto;
import app.photopicker.PickerListener;
import app.photopicker.PickerOptions;
import app.wallpaper.data.DeleteUnselectedPhotoTask;
import app.wallpaper.data.PhotoInfo;
import app.wallpaper.data.PhotoListener;

import app.image.ImageTools;
import app.window.AppEvents;
import app.window.AppWindow;
import app.window.WindowHost;
import app.window.ids.AppEventIds;
import app.util.BitmapUtil;
import app.util.ImageLoader;
import app.util.ResourceUtil;
import app.util.TaskRunner;
import app.util.env.PathConfig;

import com.rollingicon3d.wallpaper.R;

import java.io.File;
import java.util.ArrayList;

public class PhotoIconWindow extends AppWindow {
    public LayoutInflater layoutInflater;
    /**
     * Both inflaters come from the same context: this one inflates the window layout, and
     * layoutInflater inflates the item cells.
     */
    public LayoutInflater photoInflater;
    /**
     * Released on state 4; RemoveCacheTask evicts single entries from its memory cache.
     */
    public ImageLoader imageLoader;
    public View emptyView;
    public View loadingView;
    public RecyclerView recyclerView;
    public PhotoIconAdapter photoAdapter;
    public ArrayList<PhotoInfo> photos = new ArrayList<>();
    /**
     * Set by non-empty loads, deletes and edits; read only when the state becomes 4.
     */
    public boolean changed = false;
    /**
     * Created lazily on the first edit tap and reused. It is reset to null when the dialog is
     * dismissed or when a photo fails to decode.
     */
    public PhotoIconEditWindow editWindow;

    public PhotoIconWindow(Context context, WindowHost host) {
        super(context, host);
        layoutInflater = LayoutInflater.from(context);
        photoInflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(getContext());

        View root = photoInflater.inflate(R.layout.photo_icon_window_layout, null);
        getBaseLayer().addView(root, getContentLPForBaseLayer());

        emptyView = root.findViewById(R.id.rolling_photo_empty_add_layout);
        root.findViewById(R.id.rolling_photo_empty_add_bt).setOnClickListener(new AddClickListener());

        loadingView = root.findViewById(R.id.loading_layout);

        recyclerView = root.findViewById(R.id.rolling_photo_recycler_view);
        photoAdapter = new PhotoIconAdapter();

        // Two columns that scroll vertically.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 2);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(this));
        recyclerView.setAdapter(photoAdapter);

        // Before any load, a non-empty photo directory decides between the grid with a loading
        // view and the empty add screen. The list itself stays empty until state 1 loads it.
        File dir = new File(PathConfig.baseDir + "/photo/");
        boolean hasPhoto = false;
        if (dir.exists()) {
            File[] files = dir.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read; that
            // counts as no photo.
            hasPhoto = files != null && files.length > 0;
        }

        setContentVisible(hasPhoto);
        if (hasPhoto) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            hideLoading();
        }
    }

    public final void setContentVisible(boolean visible) {
        // The empty view and the grid are shown one at a time; INVISIBLE keeps each one's layout
        // space.
        emptyView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        recyclerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onWindowStateChange(int action) {
        super.onWindowStateChange(action);
        if (action == 4) {
            // release the cache and announce changed photos
            imageLoader.release();
            if (changed) {
                AppEvents.getInstance().sendEmpty(AppEventIds.ICON_CHANGED);
                Context context = getContext();
                try {
                    context.sendBroadcast(new Intent("photo_icon_changed"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (action == 1) {
            // A new load starts each time state 1 arrives; results come back through
            // PhotoListCallback.
            ImageTools.loadPhotos(getContext(), new PhotoListCallback());
        }
    }

    public void onPhotosLoaded(ArrayList<PhotoInfo> array) {
        // The loading view is hidden for any result, even an empty one.
        hideLoading();
        if (!array.isEmpty()) {
            // A non-empty load marks the window changed, so state 4 announces it even without user
            // edits.
            changed = true;
            setContentVisible(true);
            // The placeholder is added only to an empty list, so later loads append behind the
            // existing one instead of adding another.
            if (photos.isEmpty()) {
                // placeholder item that shows the add button
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.state = 0;
                photos.add(photoInfo);
            }
            photos.addAll(array);
            photoAdapter.notifyDataSetChanged();
        } else if (photos.isEmpty()) {
            setContentVisible(false);
        }
    }

    public final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public class PhotoListCallback implements PhotoListener {

        @Override
        public void onPhotosLoaded(ArrayList<PhotoInfo> array) {
            PhotoIconWindow.this.onPhotosLoaded(array);
        }
    }

    public class PhotoIconViewHolder extends RecyclerView.ViewHolder {
        public View addLayout;
        public View photoLayout;
        public ImageView iconView;
        public View editButton;
        public View deleteButton;
        public View addButton;

        public PhotoIconViewHolder(View itemView) {
            super(itemView);
            addLayout = itemView.findViewById(R.id.photo_icon_item_add_layout);
            photoLayout = itemView.findViewById(R.id.photo_icon_item_photo);
            iconView = itemView.findViewById(R.id.photo_icon_item_icon);
            editButton = itemView.findViewById(R.id.photo_icon_item_edit);
            deleteButton = itemView.findViewById(R.id.photo_icon_item_delete);
            addButton = itemView.findViewById(R.id.photo_icon_item_add_bt);
        }
    }

    public class PhotoIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements View.OnClickListener {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = layoutInflater.inflate(R.layout.photo_icon_item_layout, null);
            return new PhotoIconViewHolder(root);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoInfo photoInfo = photos.get(position);
            PhotoIconViewHolder iconViewHolder = (PhotoIconViewHolder) holder;

            // Each clickable view carries the same PhotoInfo as its tag; the adapter is the one
            // click listener and tells the views apart by id.
            iconViewHolder.iconView.setTag(photoInfo);
            iconViewHolder.iconView.setOnClickListener(photoAdapter);

            iconViewHolder.editButton.setTag(photoInfo);
            iconViewHolder.editButton.setOnClickListener(photoAdapter);

            iconViewHolder.deleteButton.setTag(photoInfo);
            iconViewHolder.deleteButton.setOnClickListener(photoAdapter);

            iconViewHolder.addButton.setTag(photoInfo);
            iconViewHolder.addButton.setOnClickListener(photoAdapter);

            // State 1 shows the photo decoded from iconPath on every bind; any other state, such
            // as the placeholder's 0, shows the add layout.
            int state = photoInfo.state;
            if (state == 1) {
                iconViewHolder.photoLayout.setVisibility(View.VISIBLE);
                iconViewHolder.addLayout.setVisibility(View.GONE);
                // decodeFile returns null for a missing or unreadable file, which leaves the image
                // empty.
                Bitmap bitmap = BitmapFactory.decodeFile(photoInfo.iconPath);
                iconViewHolder.iconView.setImageBitmap(bitmap);
            } else {
                iconViewHolder.photoLayout.setVisibility(View.INVISIBLE);
                iconViewHolder.addLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public void onClick(View v) {
            // A view without a PhotoInfo tag leaves this null; add still works, while edit and
            // delete then do nothing.
            PhotoInfo photoInfo = null;
            if (v.getTag() instanceof PhotoInfo) {
                photoInfo = (PhotoInfo) v.getTag();
            }

            int id = v.getId();
            if (id == R.id.photo_icon_item_add_bt) {
                pickPhotos();
            } else if (id == R.id.photo_icon_item_icon || id == R.id.photo_icon_item_edit) {
                // The editor opens only when the photo file exists.
                if (photoInfo != null && BitmapUtil.fileExists(photoInfo.path)) {
                    if (editWindow == null) {
                        editWindow = new PhotoIconEditWindow(getContext());
                        editWindow.callback = new PhotoEditCallback(PhotoIconWindow.this);
                    }
                    editWindow.photoData = photoInfo;
                    // The decode size is the big icon dimension capped at 512 px; for example, a
                    // 600 px dimension asks for 512 by 512.
                    int dimen = ResourceUtil.getDimen(R.dimen.photo_icon_size_big);
                    dimen = Math.min(dimen, 512);
                    Bitmap bitmap = BitmapUtil.decodeBitmap(photoInfo.path, dimen, dimen);
                    boolean loaded;
                    // On a decode failure the dialog is dismissed and forgotten instead of being
                    // shown without an icon.
                    if (bitmap == null) {
                        loaded = false;
                    } else {
                        editWindow.editLayout.setIconBitmap(bitmap);
                        loaded = true;
                    }
                    if (loaded) {
                        editWindow.show();
                    } else {
                        editWindow.dismiss();
                        editWindow = null;
                    }
                }
            } else if (id == R.id.photo_icon_item_delete) {
                if (photoInfo != null) {
                    // The photo is unselected and removed from the list, and the grid is refreshed
                    // at once; that photo is then handed to a background task.
                    photoInfo.selected = false;
                    photos.remove(photoInfo);
                    photoAdapter.notifyDataSetChanged();
                    changed = true;
                    DeleteUnselectedPhotoTask task = new DeleteUnselectedPhotoTask(getContext(), photoInfo);
                    TaskRunner.execute(1, task);
                }
            }
        }
    }

    public class PhotoPickerCallback implements PickerListener {
        @Override
        public void onPhotosPicked(ArrayList<PickedPhoto> pickedPhotos) {
            // An empty pick changes nothing. Otherwise the grid and loading view show at once.
            // PhotoIconSaver fills loadedPhotos from the picks, and RefreshTask receives the same
            // list plus a host pointing at this window.
            if (!pickedPhotos.isEmpty()) {
                if (!pickedPhotos.isEmpty()) {
                    setContentVisible(true);
                    loadingView.setVisibility(View.VISIBLE);

                    Context context = getContext();
                    PhotoPageHost pageHost = new PhotoPageHost();
                    ArrayList<PhotoInfo> loadedPhotos = new ArrayList<>();
                    PhotoIconSaver savePhotoTask = new PhotoIconSaver(context, pickedPhotos, loadedPhotos);
                    RefreshTask refreshTask = new RefreshTask(pageHost, loadedPhotos);

                    TaskRunner.execute(1, savePhotoTask, refreshTask);
                } else if (photos.isEmpty()) {
                    setContentVisible(false);
                }
            }
        }
    }

    /**
     * Gives RefreshTask access to this window through the window field.
     */
    public class PhotoPageHost implements PageHost {
        public final PhotoIconWindow window = PhotoIconWindow.this;
    }

    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int horizontalSpacing;
        public int bottomSpacing;
        public final PhotoIconWindow owner;

        public GridSpacingDecoration(PhotoIconWindow owner) {
            this.horizontalSpacing = ResourceUtil.getDimen(R.dimen.space_2);
            this.bottomSpacing = ResourceUtil.getDimen(R.dimen.space_16);
            this.owner = owner;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets the same spacing: space_2 on each side and space_16 below, so two
            // neighbouring columns sit twice space_2 apart.
            outRect.bottom = bottomSpacing;
            outRect.left = outRect.right = horizontalSpacing;
        }
    }

    public class AddClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            pickPhotos();
        }
    }

    /**
     * Asks the app's event handler to open the photo picker, allowing only as many photos as are
     * still free.
     */
    public void pickPhotos() {
        PickerOptions options = new PickerOptions();
        AppEvents events = AppEvents.getInstance();

        // at most 29 photos; the add placeholder takes one list slot
        int maxCount = 29;
        // One slot is credited back for the placeholder. For example, a placeholder plus 5 photos
        // gives size 6, so 29 - 6 + 1 = 24 are allowed. An empty list allows 29, and a size of 30
        // gives 0, which shows the limit toast.
        if (!photos.isEmpty()) {
            maxCount = maxCount - photos.size() + 1;
        }
        if (maxCount <= 0) {
            String errorString = ResourceUtil.getString(R.string.photo_picker_max_limit);
            // The "#photo_num#" token is replaced with 29; a null string is passed through
            // unchanged.
            String tips = errorString != null ? errorString.replace("#photo_num#", String.valueOf(29)) : errorString;
            BitmapUtil.showToast(tips);
            return;
        }
        options.maxCount = maxCount;
        options.limit = 1;
        options.listener = new PhotoPickerCallback();

        // The message comes from the pool; the handler finds the options in obj and the request
        // type in what.
        Message msg = Message.obtain();
        msg.obj = options;
        msg.what = AppEventIds.OPEN_PHOTO_PICKER;
        events.handler.sendMessage(msg);
    }

    public class PhotoEditCallback implements PhotoIconEditWindow.PhotoIconEditCallback {
        public final PhotoIconWindow owner;

        public PhotoEditCallback(PhotoIconWindow owner) {
            this.owner = owner;
        }

        @Override
        public void onIconEdited(PhotoInfo photo, Bitmap bitmap) {
            // Changed is set before saving. The save task and the cache-eviction task go to the
            // runner together in that order, and the try only logs exceptions thrown while
            // creating or submitting them.
            owner.changed = true;
            try {
                SaveBitmapTask task = new SaveBitmapTask(owner, bitmap, photo);
                RemoveCacheTask cacheTask = new RemoveCacheTask(owner, photo);
                TaskRunner.execute(1, task, cacheTask);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDismiss() {
            // Dropping the reference on dismiss makes the next edit tap build a fresh dialog.
            owner.editWindow = null;
        }

        @Override
        public void onShow() {}
    }
}
