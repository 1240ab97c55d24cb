/*
 * Binds album rows for a list: each row shows a selection mark, the album title, its photo count
 * and a cover thumbnail requested through the shared ImageLoader. Rows are recycled through an
 * AlbumViewHolder kept as the view's tag. The holder's item field lets AlbumThumbnailCallback drop
 * a cover that arrives after its row has been reused for another album.
 */
package app.photopicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageLoader;

import com.rollingicon3d.wallpaper.R;

import java.util.ArrayList;

/**
 * 专辑数据适配器
 */
public class AlbumAdapter extends ArrayAdapter<PickedPhoto> {

    /**
     * Must be assigned before the first getView call, because getView dereferences it for every
     * row.
     */
    public ImageLoader imageLoader;

    public AlbumAdapter(Context context, ArrayList<PickedPhoto> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PickedPhoto item = getItem(position);
        AlbumViewHolder holder;
        if (convertView == null) {

            convertView = View.inflate(getContext(), R.layout.photo_album_item, null);
            holder = new AlbumViewHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.photo_album_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.photo_album_title);
            holder.sizeView = (TextView) convertView.findViewById(R.id.photo_album_size);
            holder.markView = (ImageView) convertView.findViewById(R.id.photo_album_select_mark);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        if (item.selected) {
            holder.markView.setVisibility(View.VISIBLE);
        } else {
            holder.markView.setVisibility(View.GONE);
        }

        // Set before the load request below, because the callback compares the loaded path with
        // holder.item.path to decide whether this row still shows the album.
        holder.item = item;
        holder.titleView.setText(item.title);

        imageLoader.load(item.path, 13, new AlbumThumbnailCallback(this, item, holder));
        // set some placeholder
        holder.imageView.setImageDrawable(ImageLoader.placeholder());

        // The count is turned into text by string concatenation; passing the int alone to setText
        // would make it look up a string resource instead.
        holder.sizeView.setText("" + item.count);

        return convertView;
    }

    public static class AlbumViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView sizeView;
        public ImageView markView;
        public PickedPhoto item;
    }
}
