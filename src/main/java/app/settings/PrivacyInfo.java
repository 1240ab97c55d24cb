package app.settings;

/**
 * The privacy policy page to open.
 */
public class PrivacyInfo {
    /**
     * Page address; nothing here checks its form.
     */
    public String url;
}
