/*
 * Gathers app-wide constants in one final class: a time zone name, image source strings, app and
 * OS type strings, fragment tags, notification flags and types, integer module ids, slot types and
 * request codes. Every member is a static final primitive or String set from a literal, so it is a
 * compile-time constant. The compiler copies such constants into each class that uses them, so
 * changing a value means recompiling those classes.
 */
package com.dormedor.corporate.helpers.corporate.models;

public final class Constant {
    public static final String SERVER_TIME_ZONE = "GMT";
    public static final String SOURCE_CAMERA = "camera";
    public static final String SOURCE_GALLEY = "gallery";
    public static final String APP_TYPE = "corporate";
    /**
     * OS_TYPE is a String, not an int, so it must be compared with equals against other strings.
     */
    public static final String OS_TYPE = "1";
    //Tag constants
    public static final String CORPORATE_ABOUT_US_FRAGMENT_TAG = "corporate_about_us_fragment_tag";
    public static final String CORPORATE_HOME_FRAGMENT_TAG = "corporate_home_fragment_tag";
    public static final String CORPORATE_SETTINGS_FRAGMENT_TAG = "corporate_settings_fragment_tag";
    public static final String CORPORATE_NOTIFICATION_FRAGMENT_TAG = "corporate_notification_fragment_tag";
    public static final String NOTIFICATION_FLAG_READ = "read";
    public static final String NOTIFICATION_FLAG_UPDATE = "updatestatus";
    /**
     * Module ids run from 1 to 11, with MODULE_HOME set apart at 999. Each id is distinct and a
     * compile-time constant, so they can serve as case labels in one switch.
     */
    public static final int MODULE_LOYALTY_SCHEME = 1;
    public static final int MODULE_VIRTUAL_SHOP = 2;
    public static final int MODULE_E_LEARNING = 3;
    public static final int MODULE_RESERVATIONS = 4;
    public static final int MODULE_CHAT = 5;
    public static final int MODULE_SALESMAN_ORDERING = 6;
    public static final int MODULE_POINT_OF_SALE = 7;
    public static final int MODULE_WAREHOUSE_MANAGEMENT = 8;
    public static final int MODULE_MARKETING = 9;
    public static final int MODULE_ANALYTICS_REPORT = 10;
    public static final int MODULE_HRM = 11;
    public static final int MODULE_HOME = 999;
    //Notification types
    public static final String NOTIFICATION_TYPE_CHAT = "Chat";
    public static final String NOTIFICATION_TYPE_GENERIC = "Generic";
    public static final String NOTIFICATION_TYPE_WAREHOUSE_TRANSFER = "WarehouseTransfer";
    public static final String NOTIFICATION_TYPE_COURSE = "Course";
    public static final String NOTIFICATION_TYPE_LESSON = "Lesson";
    public static final String NOTIFICATION_TYPE_SLIDE = "Slide";
    public static final String NOTIFICATION_TYPE_EVENT = "Event";
    public static final String NOTIFICATION_TYPE_ASSIGNED_TRAINEES = "AssignedTrainees";
    /**
     * SELECT_GALLERY and SELECT_FILE reuse the values 1 and 2, as do SLOT_TYPE_IMAGE,
     * SLOT_TYPE_TEXT and the first module ids. These groups cannot share one switch or comparison
     * without colliding.
     */
    public static final int SELECT_GALLERY = 1;
    public static final int SELECT_FILE = 2;
    public static final int READ_EXTERNAL_STORAGE = 3;
    public static final int WRITE_EXTERNAL_STORAGE = 4;
    public static final int SLOT_TYPE_IMAGE = 1;
    public static final int SLOT_TYPE_TEXT = 2;
    public static final int SLOT_TYPE_VIDEO = 3;
    public static final int SLOT_TYPE_HEADING = 4;
    /**
     * These three request codes (1100, 2200, 3300) differ from each other and from every smaller
     * int constant above.
     */
    public static final int CHAT_CAMERA_REQUEST_CODE = 1100;
    public static final int ACCESS_LOCATION_ATTENDANCE = 2200;
    public static final int GENERAL_CAMERA_PERMISSION = 3300;
}
