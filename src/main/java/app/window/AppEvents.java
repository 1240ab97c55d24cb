/*
 * Routes integer event ids that are posted to a handler on the main looper. Each message first
 * goes to the registered observers. It then passes through a chain of id checks that push app
 * windows, hand share and store requests to FileUtil, or start another activity or the
 * live-wallpaper screen. AppShell sets the static instance, and it must be set before getInstance
 * is called. The id chain runs only while HomeController.instance is non-null. Each window-opening
 * id pushes onto that controller's navigator, unless a window of the same class is already on top.
 */
package app.window;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import app.icon.ui.AppIconWindow;
import app.icon.ui.BgEditWindow;
import app.icon.ui.HomeController;
import app.icon.ui.HomeDrawer;
import app.icon.ui.PhotoIconData;
import app.icon.ui.PhotoIconWindow;
import app.icon.ui.SettingsPage;
import app.settings.PrivacyInfo;
import app.util.FileUtil;
import app.util.ResourceUtil;
import app.window.ids.AppEventIds;
import com.galreria.funny.rolling.ShowActivity;
import com.galreria.funny.rolling.WallpaperService;
import com.rollingicon3d.wallpaper.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public class AppEvents implements Handler.Callback {

    public ArrayList<Observer> observers = new ArrayList<>();
    public Handler handler = null;

    public static AppEvents getInstance() {
        if (instance == null)
            throw new IllegalStateException("MsgDispatcher should init first!!");
        return instance;
    }

    public AppEvents() {
        // Because the handler uses the main looper with this object as its callback, handleMessage
        // always runs on the main thread, whichever thread sent the message.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * A zero delay still queues the message, so it is handled on a later main-loop pass and not
     * inside this call. The return value only reports whether the message was queued.
     */
    public boolean sendEmpty(int id) {
        Message msg = handler.obtainMessage();
        msg.what = id;
        return handler.sendMessageDelayed(msg, 0);
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Every message is first given to the hosts registered for its id (a copy is walked, since
        // a host may register others), then to the id dispatch below, run with the one HomeController.
        for (Observer observer : new ArrayList<>(observers)) {
            if (observer.handlesMessage(msg.what))
                observer.dispatchMessage(msg);
        }
        final HomeController controller = HomeController.instance;
        // With no controller the message still counts as handled, after the observers have already
        // seen it.
        if (controller == null)
            return true;

        int what = msg.what;
        if (what == AppEventIds.SHARE) {
            FileUtil.shareApp(controller.context);
        } else if (what == AppEventIds.OPEN_SETTINGS) {
            // Checking the top window stops a second settings page from being stacked on one that
            // is already showing.
            if (!(controller.getTopWindow() instanceof SettingsPage)) {
                SettingsPage window = new SettingsPage(controller.context, controller);
                controller.navigator.push(window, true);
            }
        } else if (what == AppEventIds.SHOW_ACTIVITY) {
            // The application context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            Context context = controller.context.getApplicationContext();
            try {
                Intent in = new Intent();
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.setClass(context, ShowActivity.class);
                startActivityLogged(context, in);//启动新的界面
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppShell shell = AppShell.instance;
            if (shell != null) try {
                // Passing true moves the whole task to the back even when this activity is not the
                // task's root.
                shell.activity.moveTaskToBack(true);
            } catch (Throwable t) {
                t.printStackTrace();
            }

        } else if (what == AppEventIds.RESERVED) {
        } else if (what == AppEventIds.OPEN_APP_ICON) {
            if (!(controller.getTopWindow() instanceof AppIconWindow)) {
                AppIconWindow window = new AppIconWindow(controller.context, controller);
                controller.navigator.push(window, true);
            }
        } else if (what == AppEventIds.OPEN_PHOTO_ICON) {
            if (!(controller.getTopWindow() instanceof PhotoIconWindow)) {
                PhotoIconWindow window = new PhotoIconWindow(controller.context, controller);

                controller.navigator.push(window, true);
            }
        } else if (what == AppEventIds.OPEN_MARKET) {
            FileUtil.launchMarket(controller.context);
        } else if (what == AppEventIds.UPDATE_STATE) {
        } else if (what == AppEventIds.PRIVACY_POLICY) {
            // The privacy id opens nothing here. It posts a fresh OPEN_WEBSITE message carrying
            // the policy URL. The id chain below has no branch for that id, so on its later pass
            // only the observers act on it.
            Message msgNew = Message.obtain();
            msgNew.what = AppEventIds.OPEN_WEBSITE;
            PrivacyInfo info = new PrivacyInfo();
            info.url = ResourceUtil.getString(R.string.privacy_policy);
            msgNew.obj = info;
            AppEvents.getInstance().handler.sendMessageDelayed(msgNew, 0);
        } else if (what == AppEventIds.EDIT_BACKGROUND) {
            // The cast runs before the top-window check, so msg.obj must be a PhotoIconData or
            // null, or a ClassCastException is thrown.
            PhotoIconData data = (PhotoIconData) msg.obj;
            if (!(controller.getTopWindow() instanceof BgEditWindow)) {

                BgEditWindow window = new BgEditWindow(controller.context, controller);
                // The window receives its data before push adds it to the stack and sends its
                // state changes.
                window.setupWindow(data);
                controller.navigator.push(window, true);
            }
        } else if (what == AppEventIds.OBTAIN_STEP) {
            // The check chain got past the signature step: the home window appears.
            showWindow(msg);
        } else if (what == AppEventIds.START_PERMISSION) {
            // Without the permission the system asks; the answer comes back to HomeController as a
            // PERMISSION_RESULT with the home request code.
            if (FileUtil.checkPermissions((Activity) controller.context, AppEventIds.REQ_HOME_PERMISSION, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // When both storage permissions are already held, the show-activity step is queued
                // at once instead of waiting for the system prompt.
                sendEmpty(AppEventIds.SHOW_ACTIVITY);
            }
        } else if (what == AppEventIds.START_WALLPAPER) {
            // The live-wallpaper preview of this app's service, or the system chooser where that
            // screen is missing.
            Intent in = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // This extra names the service that the system preview screen should show.
            in.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(controller.context, WallpaperService.class));
            try {
                startActivityLogged(controller.context, in);
            } catch (ActivityNotFoundException e) {
                try {
                    startActivityLogged(controller.context, new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
                } catch (ActivityNotFoundException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * AppShell's constructor assigns this field. getInstance throws until then.
     */
    public static AppEvents instance;

    /**
     * Wraps the drawer in a new WindowStack. It becomes current only when no stack is current;
     * otherwise it is added hidden. Returns msg unchanged.
     */
    public Object showWindow(Message msg) {
        // HomeController.instance is used without a null check. handleMessage has already returned
        // early when it is null. The drawer is built once and reused by every later call.
        final HomeController controller = HomeController.instance;
        if (controller.drawer == null) {
            controller.drawer = new HomeDrawer(controller.context, controller);
        }

        Navigator navigator = controller.navigator;
        HomeDrawer drawer = controller.drawer;
        {
            // A view can have only one parent, so the drawer is detached from any earlier stack
            // before a new WindowStack adds it. Otherwise addView would throw.
            if(drawer.getParent() != null) {
                ViewGroup parent = (ViewGroup)drawer.getParent();
                parent.removeView(drawer);
            }
        }

        RootLayout root = navigator.rootView;
        // The first stack shown becomes current and hides the others. A later call adds its stack
        // invisible and leaves the current stack as it is.
        if (root.currentStack == null) {
            root.showStack(new WindowStack(navigator.context, drawer), -1, true);
        } else {
            root.showStack(new WindowStack(navigator.context, drawer), -1, false);
        }


        return msg;
    }

    /**
     * Logs a fixed line, then starts the activity. A null intent is dropped quietly. An
     * ActivityNotFoundException reaches the caller, which is why the wallpaper branch catches it
     * and falls back to the chooser.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * handlesMessage filters by id. Only the observers that accept an id get the whole Message, on
     * the main thread.
     */
    public interface Observer {
        boolean handlesMessage(int what);

        void dispatchMessage(Message msg);
    }

}
