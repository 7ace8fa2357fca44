package cn.jpush.android.api;

/**
 * Stand-in for the JPush push SDK (no push service here): a custom (silent) message.
 */
public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String extra;
}
