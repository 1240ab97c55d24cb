/*
 * Owns the RootLayout that becomes the activity's content view, and moves windows on the current
 * WindowStack. push puts a window on top and pop removes the top one. Each works either at once or
 * through an animation whose listener later finishes the job with WindowStack.completePush or
 * completePop. On the animated paths the stack's windows list already holds the new order while
 * the views are still moving. Focus changes arriving from EventBus are passed to whichever window
 * is on top.
 */
package app.window;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import app.util.DisplayUtil;
import app.util.FileUtil;
import app.window.ids.AppEventIds;

public class Navigator implements EventListener {

    public RootLayout rootView;
    public Context context;

    /**
     * The context must be an Activity, because it is cast to set the content view.
     * EventBus.instance must already exist, because registration goes through getInstance.
     */
    public Navigator(Context context) {
        this.context = context;
        if (rootView == null) {
            rootView = new RootLayout(context);
            rootView.setFocusable(true);
        }
        ((Activity) context).setContentView(rootView);

        EventBus.getInstance().register(this, AppEventIds.FOCUS_CHANGED);

    }

    /**
     * Returns null when no stack is current. Otherwise returns the top of the current stack's
     * windows.
     */
    public AppWindow getTopWindow() {
        WindowStack stack = rootView.currentStack;
        if (stack == null)
            return null;
        return stack.getStackTopWindow();
    }

    @Override
    public void onEvent(Event ev) {
        int id = ev.what;
        if (id == AppEventIds.FOCUS_CHANGED) {
            // The payload must be a Boolean. A null payload would throw when it is unboxed.
            boolean focused = (boolean) ev.payload;
            AppWindow top = getTopWindow();
            if (top == null)
                return;
            if (focused) {
                // A window gets code 2 when focus returns and code 5 when focus is lost. Pop sends
                // the same 2 to a window brought back on top, and push sends the same 5 to a
                // covered window.
                top.onWindowStateChange(2);
            } else {
                top.onWindowStateChange(5);
            }
        }
    }


    public void push(AppWindow window, boolean animated) {
        WindowStack stack = rootView.currentStack;
        // Without a current stack, push does nothing.
        if (stack == null)
            return;

        // launch modes 1 and 2 refuse a window of the same class as the top one;
        // mode 2 also drops an older window of that class from the stack
        int launchMode = window.getLaunchMode();
        if (launchMode == 1 || launchMode == 2) {
            if (window.getClass().equals(stack.windows.peek().getClass()))
                return;
            if (launchMode == 2) {
                // Only the first window of the same class is removed, counting from the bottom. It
                // leaves both the list and the view tree, and no state codes are sent to it.
                for (AppWindow exist : stack.windows) {
                    if (exist.getClass().equals(window.getClass())) {
                        stack.windows.remove(exist);
                        stack.removeView(exist);
                        break;
                    }
                }
            }
        }

        // A window that already has a parent is refused, because adding it again would throw.
        if (window.getParent() != null)
            return;

        AppWindow oldWindow;
        // Replacement needs more than one window, so the root is never popped out. With [root] and
        // popPrevious, root stays below the new window. With [root, A], A is popped and becomes
        // oldWindow.
        final boolean isReplace = window.config.popPrevious && stack.windows.size() > 1;
        if (isReplace) {
            // In the replace case the old window has already left the list, but it stays a child
            // view until completePush or the branch below removes it.
            oldWindow = stack.windows.pop();
        } else {
            oldWindow = stack.windows.peek();
        }

        // The window is made visible before it is added, in case it was hidden earlier.
        window.setVisibility(View.VISIBLE);
        stack.addView(window);

        if (animated) {
            // The animated order is: code 0 before the window joins the list, then 12 after it
            // joins. Code 1 is sent only when completePush runs at the end of the animation.
            window.onWindowStateChange(0);
            stack.windows.push(window);
            window.onWindowStateChange(12);


            // The window's own Animation is used when it has one. Otherwise the window slides in
            // from 80% of the stack width to 0 over 300 ms; a 1080 px wide stack starts it at 864
            // px.
            Animation inAni = window.getPushAnimation();
            if (inAni != null) {
                inAni.setAnimationListener(new PushAnimationListener(stack, window, oldWindow));
                window.startAnimation(inAni);
            } else {

                ViewPropertyAnimator animator = window.animate();
                window.setTranslationX(0.8f * stack.getWidth());
                animator.translationX(0);
                animator.setDuration(300);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setListener(new PushAnimatorListener(stack, window, oldWindow));
                // The hardware layer is used only for the slide. The push animator listener sets
                // the layer type back to none before it finishes the push.
                DisplayUtil.setLayerType(window, View.LAYER_TYPE_HARDWARE);
                DisplayUtil.buildLayer(window);
                animator.start();
            }

        } else {
            // Without animation the same teardown as completePush runs at once. A replaced window
            // gets 3, is removed, then gets 13 and 4.
            if (isReplace) {
                oldWindow.onWindowStateChange(3);
                stack.removeView(oldWindow);
                oldWindow.onWindowStateChange(13);
                oldWindow.onWindowStateChange(4);
            } else {
                oldWindow.onWindowStateChange(5);
                // The covered window is set visible first. It therefore shows under a window whose
                // hideBelow is false, even if it was hidden before.
                oldWindow.setVisibility(View.VISIBLE);
                if (window.config.hideBelow) {
                    oldWindow.setVisibility(View.GONE);
                }
            }
            window.onWindowStateChange(0);
            stack.windows.push(window);
            window.onWindowStateChange(12);
            window.onWindowStateChange(1);
        }
    }

    public void pop(boolean animated) {
        WindowStack stack = rootView.currentStack;
        // Pop needs at least two windows, so the root window always remains.
        if (stack == null || stack.windows.size() <= 1)
            return;
        AppWindow removed = stack.windows.pop();
        AppWindow top = stack.windows.peek();
        if (removed == stack.root || removed == null)
            return;
        // The window underneath is made visible before any animation, so it shows as the leaving
        // window moves away.
        top.setVisibility(View.VISIBLE);

        if (animated) {
            // On the animated path the leaving window gets code 3 immediately. The window coming
            // back gets 2 only when completePop runs.
            removed.onWindowStateChange(3);
            Animation animation = removed.getPopAnimation();
            if (animation != null) {
                animation.setAnimationListener(new PopAnimationListener(stack, removed, top));
                removed.startAnimation(animation);
            } else {
                ViewPropertyAnimator animator = removed.animate();
                removed.setTranslationX(0);
                // Without its own Animation, the leaving window slides right by the full stack
                // width over 300 ms.
                animator.translationX(stack.getWidth());
                animator.setDuration(300);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setListener(new PopAnimatorListener(stack, removed, top));
                DisplayUtil.setLayerType(removed, View.LAYER_TYPE_HARDWARE);
                DisplayUtil.buildLayer(removed);
                animator.start();
            }
        } else {
            removed.onWindowStateChange(3);
            top.onWindowStateChange(2);

            stack.removeView(removed);
            removed.onWindowStateChange(13);
            removed.onWindowStateChange(4);
            // Calls FileUtil.cleanUp, as completePop does after an animated pop.
            FileUtil.cleanUp();
        }
    }


}
