package app.icon.defaults;

import app.window.WindowHost;
import app.window.ids.AppEventIds;

// Registers the messages handled by the icon windows' host.
public class DefaultIconConfig extends WindowHost {

    /**
     * Only these two event ids are registered, so this host handles showing the app icon and photo
     * icon windows and nothing else.
     */
    public DefaultIconConfig() {
        registerMessage(AppEventIds.OPEN_APP_ICON);
        registerMessage(AppEventIds.OPEN_PHOTO_ICON);
    }
}
