package cn.jpush.android.api;

/**
 * Stand-in for the JPush push SDK (no push service here): a notification that arrived or was opened.
 */
public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
