package app.kan.sdk.throttle;

public class ClickThrottle {
    // Detects calls repeated within the interval
    public static int intervalMillis = 500;
    public static long lastCallTime = 0;  // Time of last call in milliseconds

    public static boolean isRapidRepeat() {
        long currentTime = System.currentTimeMillis();
        // Inclusive: a call exactly 500 ms later still counts, and every call, repeated or not,
        // resets the timer.
        boolean isRapidRepeat = (currentTime - lastCallTime) <= intervalMillis;
        lastCallTime = currentTime;
        return isRapidRepeat;
    }
}
