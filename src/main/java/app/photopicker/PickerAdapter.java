/*
 * Grid adapter that binds PickedPhoto items to square PickerItemView cells of itemSize pixels. It
 * reuses recycled cells and loads thumbnails through the shared ImageLoader.
 */
package app.photopicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.util.ImageLoader;
import app.util.BitmapUtil;

import java.util.ArrayList;

/**
 * 图片选择界面的数据 Adapter
 *
 */
public class PickerAdapter extends ArrayAdapter<PickedPhoto> {

    public ImageLoader imageLoader;
    public PickerItemView.SelectionCounter selectionCounter;
    /**
     * Copied into a cell only when the cell is created, like selectionCounter and imageLoader, so
     * a later change reaches only new cells; selectable is copied on every bind.
     */
    public int maxCount = -1;
    public int itemSize;	// item的宽、高
    public boolean selectable = false;

    public PickerAdapter(Context context, ArrayList<PickedPhoto> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PickerItemView view;
        if( null == convertView ){
            view = new PickerItemView(getContext(), this.itemSize );
            view.selector = this.selectionCounter;
            view.maxCount = this.maxCount;
            view.imageLoader = this.imageLoader;
        }else{
            view = (PickerItemView) convertView;
        }

        view.selectable = this.selectable;

        final PickedPhoto item = getItem( position );
        view.item = item;
        view.setChecked( item.selected );

        // 设置图片
        String path = item.path;
        // An empty path skips the loader and shows only the placeholder.
        if (BitmapUtil.isEmpty(path)) {
            view.imageView.setImageDrawable(ImageLoader.placeholder());
        } else {
            // The callback checks view.item.path, which is why view.item is set above before the
            // request.
            view.imageLoader.load(path, view.size, view.new PickerThumbnailCallback(view));
            view.imageView.setImageDrawable(ImageLoader.placeholder());
        }

        return view;
    }

}
