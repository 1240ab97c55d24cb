/*
 * Keeps listeners per event id, each held through a SoftReference, and delivers events to them
 * synchronously. register, unregister and post act immediately on the main thread. From any other
 * thread they are queued as messages to an EventHandler on the main looper, so the listener map is
 * only changed and read on the main thread. A listener that the garbage collector has cleared is
 * skipped during dispatch, but its entry stays in the list.
 */
package app.window;

import android.os.Handler;
import android.os.Looper;

import app.util.TaskRunner;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class EventBus {
    /**
     * These three codes are the what values that EventHandler switches on.
     */
    public final static int MSG_TYPE_SUBSCRIBE = 2;
    public final static int MSG_TYPE_UNSUBSCRIBE = 3;
    public final static int MSG_TYPE_EVENT = 4;
    public Handler handler = null;
    /**
     * Soft references do not keep listeners alive. A listener reachable only through the bus can
     * be cleared under memory pressure and then stops receiving events.
     */
    public HashMap<Integer, ArrayList<SoftReference<EventListener>>> listeners = new HashMap<>();

    public static EventBus instance = null;

    public static EventBus getInstance() {
        if (instance == null)
            throw new IllegalStateException("should init first!!");
        return instance;
    }

    public EventBus() {

        handler = new EventHandler(this, Looper.getMainLooper());
    }

    public void dispatch(Event event) {
        if (event == null)
            return;
        ArrayList<SoftReference<EventListener>> values = listeners.get(event.what);
        if (values != null) {
            // Dispatch walks a copy of the list. A listener that registers or unregisters inside
            // onEvent therefore causes no ConcurrentModificationException, and a listener added
            // during dispatch does not receive the current event.
            values = (ArrayList<SoftReference<EventListener>>) values.clone();
            for (SoftReference<EventListener> reference : values) {
                EventListener listener = reference.get();
                if (listener != null) {
                    listener.onEvent(event);
                }
            }
        }
    }

    public void addListener(EventListener listener, int event) {

        ArrayList<SoftReference<EventListener>> values = listeners.get(event);
        if (values == null) {
            values = new ArrayList<>();
            listeners.put(event, values);
        }
        boolean found = false;
        for (SoftReference<EventListener> reference : values) {
            EventListener existed = reference.get();
            // Listeners are compared by identity, not equals. Registering the same object twice
            // for one id keeps a single entry.
            if (existed != null && listener == existed) {
                found = true;
                break;
            }
        }
        if (!found) {
            values.add(new SoftReference<>(listener));
        }

    }

    public void removeListener(EventListener listener, int event) {
        ArrayList<SoftReference<EventListener>> values = listeners.get(event);
        if (values != null) {
            for (SoftReference<EventListener> value : values) {
                EventListener existed = value.get();
                if (existed != null && existed == listener) {
                    // The loop breaks right after the removal, so the iterator never advances over
                    // the changed list. Only the first matching entry is removed.
                    values.remove(value);
                    break;
                }
            }
        }
    }

    public void register(EventListener listener, int event) {
        if (TaskRunner.isMainThread()) {
            addListener(listener, event);
        } else {
            // Off the main thread the event id goes in arg1 and the listener in obj. EventHandler
            // reads them back the same way.
            handler.sendMessage(handler.obtainMessage(MSG_TYPE_SUBSCRIBE, event, 0, listener));
        }
    }

    public void post(Event ev) {
        if (TaskRunner.isMainThread()) {
            dispatch(ev);
        } else {
            handler.sendMessage(handler.obtainMessage(MSG_TYPE_EVENT, ev));
        }
    }

    public void unregister(EventListener listener, int event) {
        if (TaskRunner.isMainThread()) {
            removeListener(listener, event);
        } else {
            handler.sendMessage(handler.obtainMessage(MSG_TYPE_UNSUBSCRIBE, event, 0, listener));
        }
    }

}
