package app.settings;

import app.window.WindowHost;
import app.window.ids.AppEventIds;

/**
 * Window host that is tagged with the OPEN_SETTINGS message id on construction.
 */
public class DefaultSettings extends WindowHost {
    public DefaultSettings() {
        super();
        this.registerMessage(AppEventIds.OPEN_SETTINGS);
    }
}
