/*
 * Shared constant values for the birthday code: one final file name, integer codes, string keys,
 * and a nested class of further string values. Only the nested values and FILENAME are final.
 */
package live.filter.selfie.camera.birthdays;

public class Constants {

    public final static String FILENAME = "birthdays.json";
    /**
     * These statics are not final, so any code can reassign them at run time and every later
     * reader sees the new value; they stay fixed only as long as nothing writes to them.
     */
    public static int INTENT_FROM_NOTIFICATION = 30;
    public static int CONTACT_PERMISSION_CODE = 3;
    public static String INTENT_FROM_NOTIFICATION_KEY = "intent_from_notification_key";
    public static String INTENT_FROM_BIRTHDAY_MAIN_KEY = "intent_from_birthday_main_key";
    public static String NOTIFICATION_MSG = "intent_from_msg_key";
    public static String BIRTHDAY_TAG = "birthday_tag";


    /**
     * Holds only static final String values and has no behavior. Members are reached as
     * Constants.ONE_SIGNAL_NOTIFICATION.TITLE, with no instance needed.
     */
    public static class ONE_SIGNAL_NOTIFICATION{
        public static final String TITLE = "title";
        public static final String MESSAGE = "message";
        public static final String DATA = "additionalData";
        public static final String ACTIVITY = "activity";
        public static final String ACTIVITY_BIRTHDAY = "birthday";
        public static final String ACTIVITY_SELFIE = "selfie";
        public static final String ACTIVITY_MESSAGES = "messages";
        public static final String ACTIVITY_FACEBOOK = "facebook";
        public static final String ACTIVITY_PIP = "pip";
        public static final String ACTIVITY_MIRROR = "mirror";
        public static final String ACTIVITY_BLENDER = "blender";
        public static final String ACTIVITY_COLLAGE = "collage";
        public static final String ACTIVITY_SHAPE = "shape";
        public static final String ACTIVITY_GIF = "gif";
        public static final String ACTIVITY_OVERLAY = "overlay";
        public static final String ACTIVITY_BLENDER_BG = "blender_bg";
        public static final String ACTIVITY_BEAUTY = "beauty";
        public static final String APP_UPDATE = "app_update";
        public static final String DAY_UPDATE = "day_update";
        public static final String FEATURE_UPDATE = "feature_update";
        public static final String SCILENT_FEATURE_UPDATE = "scilent_feature_update";
        public static final String POP_PERSON_BDAY_UPDATE = "pop_person_update";
        public static final String URL = "url";
        public static final String CATEGORY = "category";
        public static final String COUNTRY = "country";
    }
}
