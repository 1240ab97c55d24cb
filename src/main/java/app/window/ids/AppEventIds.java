package app.window.ids;

/**
 * The one set of ids: messages through AppEvents.handler (Message.what), events through EventBus
 * (Event.what) and request codes for permission requests and activity results. All values differ,
 * so no id can be taken for another.
 */
public final class AppEventIds {

    // Messages (AppEvents)
    public static final int OPEN_SETTINGS = 1001;
    /**
     * Messages use 1001 to 1033 with gaps. A new id must also stay clear of the event and
     * request-code ranges.
     */
    public static final int OPEN_APP_ICON = 1002;
    public static final int OPEN_PHOTO_ICON = 1003;
    /** obj = PhotoIconData */
    public static final int EDIT_BACKGROUND = 1004;
    /** obj = PickerOptions */
    public static final int OPEN_PHOTO_PICKER = 1005;
    /** arg1 0 = animated */
    public static final int CLOSE_PHOTO_PICKER = 1006;
    public static final int OPEN_IMAGE_PREVIEW = 1007;
    public static final int CLOSE_IMAGE_PREVIEW = 1008;
    public static final int SHOW_ACTIVITY = 1010;
    public static final int START_PERMISSION = 1011;
    public static final int START_WALLPAPER = 1012;
    public static final int SHARE = 1013;
    public static final int OPEN_MARKET = 1014;
    public static final int MORE_APP = 1015;
    public static final int PRIVACY_POLICY = 1016;
    /** obj = PrivacyInfo */
    public static final int OPEN_WEBSITE = 1017;
    public static final int OPEN_HELP = 1018;
    public static final int START_THEME = 1019;
    public static final int APP_SELECT = 1020;
    public static final int OPEN_APP_PICKER = 1021;
    public static final int ICON_CHANGED = 1022;
    public static final int RESERVED = 1023;
    public static final int UPDATE_STATE = 1024;
    // the start-up check chain
    public static final int OBTAIN_STEP = 1030;
    public static final int MESSAGE_STEP = 1031;
    public static final int DELAY_TIMEOUT = 1032;
    /**
     * MainController finishes the activity on this message.
     */
    public static final int SECURITY_CHECK_FAILED = 1033;

    // Events (EventBus)
    /** payload = Boolean */
    public static final int FOCUS_CHANGED = 2001;
    /** payload = ActivityResult */
    public static final int ACTIVITY_RESULT = 2002;
    /** payload = PermissionResult */
    public static final int PERMISSION_RESULT = 2003;
    public static final int SCREEN_FINISHED = 2004;
    public static final int IAP_PURCHASE = 2005;
    public static final int CANCEL_DELAY = 2006;

    // Request codes (kept under 0x10000)
    public static final int REQ_HOME_PERMISSION = 101;
    /**
     * These codes go through requestPermissions and startActivityForResult, which take only the
     * lower 16 bits in androidx activities.
     */
    public static final int REQ_DELAYED_CHECK = 102;
    public static final int REQ_STORAGE_PERMISSION = 103;
    /**
     * The answer comes back through BaseActivity as ACTIVITY_RESULT or PERMISSION_RESULT carrying
     * this code.
     */
    public static final int REQ_PICK_IMAGE = 104;
}
