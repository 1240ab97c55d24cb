/*
 * Applies queued bus operations on the main looper. Subscribe and unsubscribe messages carry the
 * listener in obj and the event id in arg1. An event message carries its Event in obj, which is
 * passed to dispatch. Any other what value is ignored.
 */
package app.window;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class EventHandler extends Handler {

    public final EventBus bus;

    public EventHandler(EventBus bus, Looper looper) {
        super(looper);
        this.bus = bus;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == EventBus.MSG_TYPE_SUBSCRIBE) {
            bus.addListener((EventListener) msg.obj, msg.arg1);
        } else if (msg.what == EventBus.MSG_TYPE_UNSUBSCRIBE) {
            bus.removeListener((EventListener) msg.obj, msg.arg1);
        } else if (msg.what == EventBus.MSG_TYPE_EVENT) {
            bus.dispatch((Event) msg.obj);
        }
    }

}
