package b.app.base;

import android.content.Intent;

import app.ads.base.activity.AdActivity;
import app.util.ResourceUtil;
import app.util.env.PathConfig;
import app.window.ActivityResult;
import app.window.AppShell;
import app.window.Event;
import app.window.EventBus;
import app.window.PermissionResult;
import app.window.ids.AppEventIds;

/**
 * The app's activity shell: prepare() sets up the helpers and the window framework, and the
 * activity's focus changes, activity results and permission answers go out on the EventBus.
 */
public class BaseActivity extends AdActivity {
    /**
     * Must run before any window host is built; AppShell also sets the content view.
     */
    @Override
    public void prepare() {
        // Resources and paths are set up first, so nothing built after this finds them null.
        ResourceUtil.init(getApplicationContext());
        PathConfig.init(getApplicationContext());
        // Sets AppShell.instance. Any WindowHost built before this line throws.
        new AppShell(this);
        super.prepare();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is boxed as the Boolean payload.
        EventBus.getInstance().post(new Event(AppEventIds.FOCUS_CHANGED, hasFocus));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is posted, whatever its request code, so listeners must check requestCode.
        ActivityResult result = new ActivityResult();
        result.requestCode = requestCode;
        result.resultCode = resultCode;
        result.data = data;
        EventBus.getInstance().post(new Event(AppEventIds.ACTIVITY_RESULT, result));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResult result = new PermissionResult();
        result.requestCode = requestCode;
        result.grantResults = grantResults;
        // grantResults is passed on unchanged.
        EventBus.getInstance().post(new Event(AppEventIds.PERMISSION_RESULT, result));
    }
}
