package app.window;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;

import java.util.ArrayList;

/**
 * Owner of windows. Every host shares the activity and the one Navigator of AppShell.instance, so
 * AppShell must exist before a host is built. registerMessage makes AppEvents hand the messages of
 * that id to dispatchMessage.
 */
public class WindowHost implements EventListener, AppEvents.Observer {

    public Context context;
    public Navigator navigator;
    public ArrayList<Integer> messageIds = new ArrayList<>();
    public KeyEventHandler keyEventHandler;

    public WindowHost() {
        AppShell shell = AppShell.instance;
        // Throws, rather than leave context and navigator null.
        if (shell == null)
            throw new IllegalStateException("should init AppShell first!!");
        context = shell.activity;
        navigator = shell.navigator;
    }

    /**
     * AppEvents keeps the host in its observers, which also keeps it alive, since EventBus holds
     * listeners only softly.
     */
    public void registerMessage(int id) {
        // Each id is kept once, so registering it again changes nothing.
        if (!messageIds.contains(id)) {
            messageIds.add(id);
        }
        ArrayList<AppEvents.Observer> observers = AppEvents.getInstance().observers;
        // One observer entry per host, however many ids it registers.
        if (!observers.contains(this)) {
            observers.add(this);
        }
    }

    @Override
    public boolean handlesMessage(int what) {
        // Only the ids given to registerMessage count.
        return messageIds.contains(what);
    }

    @Override
    public void dispatchMessage(Message msg) {
    }

    @Override
    public void onEvent(Event ev) {
    }

    public AppWindow getTopWindow() {
        return navigator.getTopWindow();
    }

    /**
     * Closes w only while it is the top window.
     */
    public void close(AppWindow w, boolean animated) {
        // A null window, or one below the top, is left open.
        if (w != null && getTopWindow() == w) {
            navigator.pop(animated);
        }
    }

    /**
     * Runs first on back; true means it was handled and the default is skipped.
     */
    public boolean handleBack(AppWindow top) {
        return false;
    }

    /**
     * The default back action on the top window: close it.
     */
    public void onDefaultBack(AppWindow top) {
        close(top, true);
    }

    public boolean onBackPressed() {
        AppWindow top = getTopWindow();
        if (top == null)
            return false;
        if (!handleBack(top)) {
            onDefaultBack(top);
        }
        // True whenever a window was open, even if the default action closed it. False leaves back
        // to the caller.
        return true;
    }

    public KeyEventHandler getKeyEventHandler() {
        if (keyEventHandler == null) {
            // Created on first use and reused afterwards.
            keyEventHandler = new BackKeyHandler(this);
        }
        return keyEventHandler;
    }

    /**
     * Takes only the back key and acts when it is released; every other key is left to Android.
     */
    public static class BackKeyHandler implements KeyEventHandler {
        public final WindowHost host;

        public BackKeyHandler(WindowHost host) {
            this.host = host;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() != KeyEvent.KEYCODE_BACK)
                return false;
            // A canceled release does not count as back.
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                host.onBackPressed();
            }
            // Both down and up are consumed, so nothing else sees half of a back press.
            return true;
        }
    }
}
