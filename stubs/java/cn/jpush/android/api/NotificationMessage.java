package cn.jpush.android.api;

/**
 * Stand-in for JPush's notification: the JSON extras the push carried.
 */
public class NotificationMessage {
    public String notificationExtras;
}
