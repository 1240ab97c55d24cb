package app.icon.defaults;

import app.core.BaseWindowHost;
import app.core.event.AppEventIds;

// Registers the messages handled by the icon windows' host.
public class DefaultIconConfig extends BaseWindowHost {

    /**
     * Only these two event ids are registered, so this host handles showing the app icon and photo
     * icon windows and nothing else.
     */
    public DefaultIconConfig() {
        registerEvent(AppEventIds.SHOW_APP_ICON_WINDOW);
        registerEvent(AppEventIds.SHOW_PHOTO_ICON_WINDOW);
    }
}
