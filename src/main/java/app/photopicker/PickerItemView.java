/*
 * Square grid cell that shows a photo thumbnail, a check icon and a tappable mask whose background
 * takes the accent color when pressed or selected. Tapping the mask toggles item.selected and
 * refuses a new selection once maxCount is reached. When selector is set, it is treated as the
 * PhotoPickerLayer and the change is applied to that layer's PhotoStore. A deselection removes the
 * photo from the album cache's selected list under the cache lock. PickerThumbnailCallback ignores
 * bitmaps for a path the cell no longer shows.
 */
package app.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.ImageLoader;
import app.util.ResourceUtil;
import app.util.BitmapUtil;

import com.rollingicon3d.wallpaper.R;

/**
 * 图片选择列表中的单个图片视图
 *
 */
public class PickerItemView extends FrameLayout {

    public ImageView imageView;
    public View checkedView; // 选中的状态图标
    public View maskView;

    public PickedPhoto item;
    public int size;	// 该View 的宽、高
    public SelectionCounter selector;
    public ImageLoader imageLoader;
    /**
     * A value of 0 or below turns the limit off; the default of -1 does so.
     */
    public int maxCount = -1;	// 最多只能选中的个数
    /**
     * When false, setChecked hides the check icon and clears the mask's selected state, whatever
     * item.selected holds.
     */
    public boolean selectable = true;

    public void setChecked(boolean checked) {
        if( selectable ){
            checkedView.setVisibility( checked ? VISIBLE : GONE );
            maskView.setSelected( checked );
        }else{
            checkedView.setVisibility( GONE );
            maskView.setSelected( false );
        }
    }

    public class MaskClickListener implements View.OnClickListener {
        @Override
        public void onClick( View v ) {
            // The limit applies only when adding a selection, so deselecting never hits it. With
            // maxCount 9 and 9 already selected, a tenth tap shows the toast with 9 in place of
            // #photo_num# and returns before anything changes.
            if( !item.selected ){
                if( null != selector && maxCount > 0 ){
                    if( selector.getSelectedNum() >= maxCount ){
                        String text = ResourceUtil.getString( R.string.photo_picker_max_limit );
                        if( null != text ){
                            text = text.replace( "#photo_num#", String.valueOf( maxCount ) );
                        }
                        BitmapUtil.showToast( text );
                        return;
                    }
                }
            }

            item.selected = !item.selected;
            setChecked(item.selected);

            // 有监听回调
            if (null != selector) {
                PickedPhoto photo = item;
                // selector must be a PhotoPickerLayer; the cast fails for any other
                // SelectionCounter.
                PhotoPickerLayer layer = (PhotoPickerLayer) selector;
                // Replaced before each select call, so a rejection from an earlier tap does not
                // carry over to the isRejected check.
                layer.selectResult = new SelectResult();
                if (photo.selected) {
                    layer.photoLoader.select(layer.getContext(), photo, false);
                    // An accepted selection updates the layer and returns; a rejected one falls
                    // through to the same undo path a deselect takes.
                    if (!layer.selectResult.isRejected()) {
                        layer.updateSelection(layer.photoLoader.getSelectedPhotos());
                        return;
                    }
                }

                // 取消选中
                photo.selected = false;
                setChecked(false);
                PhotoStore.AlbumCache data = layer.photoLoader.albumCache;
                if (photo.path != null) {
                    synchronized (data.lock) {
                        // PickedPhoto does not override equals, so remove matches only this same
                        // object. Another object with the same path is found by the loop and
                        // removed instead, and break ends the loop right after that removal so
                        // iteration does not go on over the changed list.
                        if (!data.selectedPhotos.remove(photo)) {
                            for (PickedPhoto other : data.selectedPhotos) {
                                if (photo.path.equals(other.path)) {
                                    photo.selected = false;
                                    data.selectedPhotos.remove(other);
                                    break;
                                }
                            }
                        }
                    }
                }

                Log.e("aa", "" + layer.photoLoader.getSelectedPhotos().size());
                layer.selectedCountView.setText(String.valueOf(layer.photoLoader.getSelectedPhotos().size()));
            }
        }
    }

    public static interface SelectionCounter {
        int getSelectedNum();
    }

    /** 构造函数 */
    public PickerItemView(Context context, int size) {
        super(context);

        this.size = size;
        View view = View.inflate(getContext(), R.layout.photo_picker_item_view, null);
        // Inflated with a null parent, so these size-by-size params are the root's only layout
        // params.
        addView(view, new LayoutParams(size, size));

        imageView = (ImageView) view.findViewById(R.id.photo_picker_image_view);
        checkedView = view.findViewById(R.id.photo_picker_checked_view);
        maskView = view.findViewById(R.id.photo_picker_mask_view);

        // 背景
        int selectedColor = ResourceUtil.getColor( R.color.colorAccent );
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState( new int[]{android.R.attr.state_pressed}, new ColorDrawable( selectedColor ) );
        drawable.addState( new int[]{android.R.attr.state_selected}, new ColorDrawable( selectedColor ) );
        // Added last on purpose: StateListDrawable uses the first matching state, so an empty set
        // placed earlier would hide pressed and selected.
        drawable.addState( new int[]{}, new ColorDrawable( Color.TRANSPARENT ) );

        maskView.setBackground( drawable );
        maskView.setOnClickListener(new MaskClickListener());
    }


    public class PickerThumbnailCallback implements ImageLoader.LoadCallback {
        public final PickerItemView owner;

        public PickerThumbnailCallback(PickerItemView owner) {
            this.owner = owner;
        }

        @Override
        public void onLoaded(Bitmap bitmap, String path) {
            boolean sameItem = false;
            if (null != path) {
                // owner.item is the item from the latest bind; once the cell is recycled its path
                // differs from the one of an earlier load, so that bitmap is dropped.
                sameItem = path.equals(owner.item.path);
            }

            // setImageBitmap, only while this view still shows the photo the load was for
            if (null != bitmap && sameItem) {
                owner.imageView.setImageBitmap(bitmap);
            }
        }
    }

}
