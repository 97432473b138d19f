package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service (not served by any registry): there is no push server
 * here, so its calls do nothing and the registration id stays empty.
 */
public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
    }

    /** The id the push server gave this device; none without a push server. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
