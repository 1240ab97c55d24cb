/*
 * Builds a settings row that shows either a summary text or a thumbnail of the chosen background
 * image, with edit and delete buttons beside the thumbnail, and sends taps on those controls to
 * the owning settings page. The constructor adds both blocks to the frame made by getContentView,
 * with the image block hidden, and setImagePath switches between them. The three click listeners
 * each read the page from the stored listener, which must be a SettingsPage.BgPickerListener, and
 * mark it enabled. Then they either ask the page to handle the image tap, post an edit-background
 * event, or clear the saved background and announce the change.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageTools;
import app.window.AppEvents;
import app.window.ids.AppEventIds;
import app.ui.settings.SettingGroup;
import app.util.BitmapUtil;
import app.util.ResourceUtil;
import app.icon.ui.PhotoIconData;
import app.icon.ui.SettingsPage;

import com.galreria.widget.AlphaImageView;
import com.rollingicon3d.wallpaper.R;

public class BackgroundItemView extends SettingGroup {

    public TextView summaryView;
    /**
     * Holds the thumbnail and the button column; it starts GONE and setImagePath shows it only
     * after a bitmap decodes.
     */
    public FrameLayout imageContainer;
    /**
     * Set by getContentView rather than by this class's constructor; because the field has no
     * initializer, the value assigned during the super constructor is not overwritten afterwards.
     */
    public FrameLayout container;
    public ImageView imageView;

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    /**
     * Stays null until setListener is called; each click listener checks for null and then does
     * nothing, so taps before that are ignored.
     */
    public Listener listener;

    /**
     * Declares no methods; the click handlers cast the stored listener to
     * SettingsPage.BgPickerListener, so any other implementation fails with ClassCastException on
     * the first tap.
     */
    public interface Listener {
    }

    public BackgroundItemView(final Context context) {
        super(context);

        Context context2 = getContext();

        summaryView = new TextView(context2);
        summaryView.setTextColor(ResourceUtil.getColor(R.color.text));
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen._12ssp));
        summaryView.setText(R.string.default_bg_summary);
        // The font is loaded from the app's assets each time a row is built, and createFromAsset
        // throws if fontr.ttf is not among them.
        Typeface tf = Typeface.createFromAsset(context2.getAssets(), "fontr.ttf");
        summaryView.setTypeface(tf);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Both children of container are anchored at the top left of the same frame and would
        // overlap; setImagePath keeps just one of them visible.
        container.addView(summaryView, params);

        imageContainer = new FrameLayout(context2);
        imageContainer.setVisibility(View.GONE);
        params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        container.addView(imageContainer, params);

        // The thumbnail is cropped into a fixed square and reopens the image picker when tapped.
        imageView = new AlphaImageView(context2);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new ImageClickListener());
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ResourceUtil.getDimen(R.dimen._60sdp), ResourceUtil.getDimen(R.dimen._60sdp));
        frameParams.leftMargin = ResourceUtil.getDimen(R.dimen._10sdp);
        frameParams.gravity = Gravity.CENTER;
        imageContainer.addView(imageView, frameParams);

        LinearLayout buttonLayout = new LinearLayout(context2);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameParams.rightMargin = ResourceUtil.getDimen(R.dimen._30sdp);
        // The edit and delete buttons stand at the right, centred beside the thumbnail.
        frameParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        imageContainer.addView(buttonLayout, frameParams);

        // Both buttons share this padding, which enlarges their touch area around the icon.
        int paddingPx = ResourceUtil.getDimen(R.dimen._7sdp);
        ImageView imageButton = new AlphaImageView(context2);
        imageButton.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        imageButton.setImageResource(R.drawable.ic_edit);
        imageButton.setOnClickListener(new EditClickListener());
        params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        buttonLayout.addView(imageButton, params);

        imageButton = new AlphaImageView(context2);
        imageButton.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        imageButton.setImageResource(R.drawable.ic_delete);
        imageButton.setOnClickListener(new DeleteClickListener());
        params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        buttonLayout.addView(imageButton, params);
    }

    @Override
    public View getContentView() {
        // Called from the super constructor, before the fields of this class are set
        container = new FrameLayout(getContext());
        return container;
    }

    public void setImagePath(String imagePath) {
        // In every branch one of summaryView and imageContainer ends VISIBLE and the other GONE: a
        // missing file or a failed decode falls back to the summary text, and only a decoded
        // bitmap shows the thumbnail.
        boolean fileExists = BitmapUtil.fileExists(imagePath);
        if (fileExists) {
            Bitmap bitmap = BitmapUtil.decodeBitmap(imagePath, 13, 13);
            if (bitmap == null) {
                summaryView.setVisibility(View.VISIBLE);
                imageContainer.setVisibility(View.GONE);
            } else {
                summaryView.setVisibility(View.GONE);
                imageContainer.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            }
        } else {
            summaryView.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the page's enabled flag before calling onImageClicked, so the page already sees it set
     * while handling the tap.
     */
    public class ImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (listener != null) {
                final SettingsPage settingsPage = ((SettingsPage.BgPickerListener) listener).page;
                settingsPage.enabled = true;
                settingsPage.onImageClicked();
            }
        }
    }

    public class EditClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (listener != null) {
                final SettingsPage settingsPage = ((SettingsPage.BgPickerListener) listener).page;
                settingsPage.enabled = true;

                // The edit request carries the currently saved background path and a
                // PickerCallback built on the page, and travels as the message object.
                PhotoIconData data = new PhotoIconData();
                data.path = ImageTools.getBackgroundPath(settingsPage.getContext());
                data.callback = settingsPage.new PickerCallback(settingsPage);

                // Message.obtain takes a message from the pool; what marks it as EDIT_BACKGROUND
                // so the shared handler can tell it apart from other events.
                Message m = Message.obtain();
                m.obj = data;
                m.what = AppEventIds.EDIT_BACKGROUND;
                // Posted through the shared event handler with no delay, so the editor opens on
                // a later loop pass rather than inside this click.
                AppEvents.getInstance().handler.sendMessageDelayed(m, 0);
            }
        }
    }

    public class DeleteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (listener != null) {
                final SettingsPage settingsPage = ((SettingsPage.BgPickerListener) listener).page;
                settingsPage.enabled = true;
                // Clears the thumbnail, then the saved path, and only then sends the change
                // notification, so the notification follows the path being set to null.
                settingsPage.bgImagePicker.setImagePath(null);
                ImageTools.setBackgroundPath(settingsPage.getContext(), null);
                ImageTools.notifyBackgroundChanged(settingsPage.getContext());
            }
        }
    }
}
