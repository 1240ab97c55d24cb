package app.settings;

import app.core.base.BaseWindowHost;
import app.core.base.events.AppEventIds;

/**
 * Window host that is tagged with the SETTINGS event id on construction.
 */
public class DefaultSettings extends BaseWindowHost {
    public DefaultSettings() {
        super();
        this.setEventId(AppEventIds.SETTINGS);
    }
}
