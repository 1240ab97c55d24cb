package app.window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * A page in a WindowStack. Content goes into the base layer; Navigator, WindowStack and RootLayout
 * report its life through onWindowStateChange (0 created, 12 attached, 1 shown, 5 paused, 2 resumed,
 * 3 closing, 13 detached, 4 destroyed; 14, 8 and 11 for the stack in RootLayout).
 */
public class AppWindow extends FrameLayout implements EventListener {

    public enum LayerMode { ONLY_USE_BASE_LAYER }

    public WindowHost host;
    public WindowConfig config = new WindowConfig();
    public FrameLayout baseLayer;

    public AppWindow(Context context, WindowHost host) {
        this(context, host, LayerMode.ONLY_USE_BASE_LAYER, false);
    }

    public AppWindow(Context context, WindowHost host, boolean fullScreen) {
        this(context, host, LayerMode.ONLY_USE_BASE_LAYER, fullScreen);
    }

    public AppWindow(Context context, WindowHost host, LayerMode mode, boolean fullScreen) {
        super(context);
        this.host = host;
        // The mode is only stored; baseLayer is the only layer built.
        config.layerMode = mode;
        // Keeps touches from reaching the window below while this one slides in.
        setClickable(true);
        baseLayer = new FrameLayout(context);
        // baseLayer fills the whole window.
        addView(baseLayer, getContentLPForBaseLayer());
    }

    public FrameLayout getBaseLayer() {
        return baseLayer;
    }

    public FrameLayout.LayoutParams getContentLPForBaseLayer() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Does nothing here; windows without a swipe gesture ignore the flag.
     */
    public void setEnableSwipeGesture(boolean enable) {
    }

    /**
     * Receives the state codes listed in the class comment; does nothing here.
     */
    public void onWindowStateChange(int state) {
    }

    /**
     * 0 pushes always; 1 refuses a window of the same class as the top; 2 also drops an older one.
     */
    public int getLaunchMode() {
        // 0 by default, so every window is pushed.
        return 0;
    }

    /**
     * null selects Navigator's built-in slide.
     */
    public Animation getPushAnimation() {
        return config.pushIn;
    }

    public Animation getPopAnimation() {
        return config.popOut;
    }

    public View createView() {
        return null;
    }

    @Override
    public void onEvent(Event ev) {
    }
}
