/*
 * Non-final static values: a check interval and two strings, reassignable by any caller.
 */
package app.reader.menu;

public abstract class ReaderConstants {
    public static long checkInterval = 55;
    public static String recordStatusCheckMessage = "record_status_check_message";
    public static String ttsType = "tts";
}
