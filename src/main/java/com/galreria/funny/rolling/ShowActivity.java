/*
 * Hosts the rolling icon renderer in a full-window activity. onCreate creates a RollingIconDrawer
 * with wakeup off and enabled on, builds the base class's objects a, b_4, c, d and e from one
 * shared config, and copies several of them into ImageTools statics. It then gives the window a
 * transparent status bar and listens for background_changed broadcasts to schedule a wallpaper
 * load. Closing the activity relaunches RollingActivity, and touches and launches are reported to
 * a tracking helper first.
 */
package com.galreria.funny.rolling;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.icon.ui.RollingIconDrawer;
import app.util.DisplayUtil;
import b.c.a.j.a.a0.a_2;
import b.c.a.j.a.a0.f;
import b.c.a.j.a.d_2;
import b.c.a.j.a.e;
import b.c.a.j.a.i;
import b.c.a.j.a.l;
import b.c.a.j.a.v;
import app.image.ImageTools;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

public class ShowActivity extends b.c.a.j.a.b_2 {
    public RollingIconDrawer renderer;
    public BackgroundReceiver backgroundReceiver;

    /**
     * super.finish runs first; the relaunch uses the application context, which needs
     * FLAG_ACTIVITY_NEW_TASK, and a failure to start is only printed.
     */
    @Override
    public void finish() {
        super.finish();
        Context applicationContext = getApplicationContext();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(applicationContext, RollingActivity.class);
        intent.putExtra("launch_info", "launch_from_internal");
        try {
            startActivityTracked(applicationContext, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        d_2 config = new d_2();
        // Fields a to d are all set to 8 before the config reaches any constructor below.
        config.a = 8;
        config.b = 8;
        config.c = 8;
        config.d = 8;
        renderer = new RollingIconDrawer(this);
        renderer.wakeupEnabled = false;
        renderer.enabled = true;
        p(new e());
        f strategy;
        // The strategy is config.r when set and a new a_2 otherwise; a must exist first because
        // its view a.a is passed to the input below.
        a = new l(this, config, (strategy = config.r) == null ? new a_2() : strategy, true);
        b_4 = ImageTools.createInput(this, this, a.a, config);
        c = new b.c.a.j.a.f(this, config);
        getFilesDir();
        d = new i(getAssets(), getFilesDir().getAbsolutePath());
        e = new v(this, config);
        f = renderer;
        new Handler();
        n = config.t;
        o = config.o;
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        b.c.a.j.a.a_2 lifecycleListener = new b.c.a.j.a.a_2(this);
        // Added while holding j's lock, so it cannot interleave with other code synchronized on j.
        synchronized (j) {
            j.a(lifecycleListener);
        }
        ImageTools.app = this;
        ImageTools.input = b_4;
        ImageTools.files = d;
        ImageTools.graphics = a;
        m();
        try {
            // This fails if content was already set; the error is logged and setup continues.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception ex) {
            o("AndroidApplication", "Content already displayed, cannot request FEATURE_NO_TITLE", ex);
        }
        // FLAG_FULLSCREEN is set here and cleared again further down, before the translucent
        // status bar is applied.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        View view = a.a;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setContentView(view, layoutParams);
        if (config.n) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        n(o);
        q(n);
        if (n) {
            try {
                // Loaded by name and invoked reflectively; a failure at any step is logged and
                // startup continues without the listener.
                Class<?> listenerClass = Class.forName("b.c.a.j.a.x");
                Object visibilityListener = listenerClass.newInstance();
                listenerClass.getDeclaredMethod("createListener", new Class[] { b.c.a.j.a.c_2.class })
                        .invoke(visibilityListener, new Object[] { this });
            } catch (Exception ex) {
                o("AndroidApplication", "Failed to create AndroidVisibilityListener", ex);
            }
        }
        // Any keyboard configuration other than KEYBOARD_NOKEYS sets the D flag on the input.
        if (getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS) {
            b_4.D = true;
        }
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (DisplayUtil.isTranslucentSupported(this)) {
            DisplayUtil.applyTranslucent(window);
        }
        // Drawing the system bar background is needed for setStatusBarColor to take effect; the
        // colour is fully transparent.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        try {
            // Registration errors are swallowed; onDestroy likewise swallows the unregister error,
            // for example when registration failed here.
            this.backgroundReceiver = new BackgroundReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("background_changed");
            registerReceiver(this.backgroundReceiver, intentFilter);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onDestroy() {
        // The drawer is paused before the base teardown runs.
        RollingIconDrawer drawer = this.renderer;
        if (drawer != null) {
            drawer.pause();
        }
        super.onDestroy();
        try {
            unregisterReceiver(this.backgroundReceiver);
        } catch (Throwable ignored) {
        }
    }

    public static void startActivityTracked(Context context, Intent intent) {
        // Logs the call, returns on a null intent, and otherwise runs the ad click check on the
        // intent before starting it.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.badlogic.gdx");
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Each touch is reported before normal dispatch, whose result is returned unchanged.
        DetectTouchUtils.activityOnTouch("com.badlogic.gdx", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    public class BackgroundReceiver extends BroadcastReceiver {
        public BackgroundReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only background_changed schedules a wallpaper load; renderer is read once into a
            // local for the null check.
            if ("background_changed".equals(intent.getAction())) {
                RollingIconDrawer drawer = renderer;
                if (drawer != null) {
                    drawer.scheduleWallpaperLoad();
                }
            }
        }
    }
}
