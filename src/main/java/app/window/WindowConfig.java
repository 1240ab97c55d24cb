/*
 * Per-window options. Navigator and WindowStack read two of them: hideBelow hides the covered
 * window after a push, and popPrevious replaces the top window instead of covering it. The
 * remaining fields only take the defaults set here.
 */
package app.window;

import android.view.animation.Animation;

public class WindowConfig {

    public boolean hideBelow = true;
    public boolean visibleOnBack = true;
    public boolean clearStack = false;
    public AppWindow.LayerMode layerMode = AppWindow.LayerMode.ONLY_USE_BASE_LAYER;
    public Animation pushIn;
    public Animation pushOut;
    public Animation popIn;
    public Animation popOut;
    public int requestCode = -1;
    public int windowType = 0;
    public boolean popPrevious = false;

    public WindowConfig() {

    }
}
