package app.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A dialog over the whole screen: the view from createView sits in a transparent frame, placed by
 * createLayoutParams, and a tap on the frame around it dismisses the dialog. layoutParams are the
 * dialog window's attributes and take effect on show.
 */
public abstract class BaseDialog {
    public final Context context;
    public final Dialog dialog;
    public final WindowManager.LayoutParams layoutParams;
    public final FrameLayout rootLayout;
    public DialogCallback callback;
    public boolean showing;

    /**
     * With initNow the view is built here; otherwise the subclass calls init() once its own
     * fields are ready.
     */
    public BaseDialog(Context context, boolean initNow) {
        this.context = context;
        // The translucent theme lets the full-screen frame cover the screen while the window
        // behind stays visible.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        // Dimming is switched on here but set to zero below, so a subclass only has to raise
        // dimAmount.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        layoutParams = dialog.getWindow().getAttributes();
        // no dimming until a subclass sets dimAmount
        layoutParams.dimAmount = 0f;
        // Fires on every dismissal, whether from dismiss(), the back key or a frame tap, so
        // showing stays in step.
        dialog.setOnDismissListener(new DismissListener());
        rootLayout = new FrameLayout(context);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without initNow the subclass must call init() before show(), or the dialog has no
        // content.
        if (initNow) {
            init();
        }
    }

    public abstract View createView();

    public FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    /**
     * Calling this twice adds a second content view to the frame.
     */
    public void init() {
        View view = createView();
        // taps on the content itself do not reach the frame
        view.setClickable(true);
        rootLayout.addView(view, createLayoutParams());
        dialog.setContentView(rootLayout);
    }

    /**
     * Called before every show, to bring the content up to date.
     */
    public void refresh() {
    }

    public void show() {
        refresh();
        // Re-applying the attributes on every show makes changes made after construction, such as
        // dimAmount, take effect.
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        showing = true;
        if (callback != null) {
            callback.onShow();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Context getContext() {
        return context;
    }

    public class DismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface d) {
            showing = false;
            if (callback != null) {
                callback.onDismiss();
            }
        }
    }
}
