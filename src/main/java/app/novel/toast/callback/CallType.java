package app.novel.toast.callback;

/**
 * The state a download controller reports to its buttons (ToastGravityCallback.applyGravity).
 * Listeners tell the states apart by declaration order: 0 idle, 1 and 10 running, 2 paused,
 * 4 downloaded (install), 7 failed (retry), 8 and 9 installed (open).
 */
public enum CallType {
    STATE_NONE,
    STATE_DOWNLOADING,
    STATE_PAUSE,
    STATE_WAITING,
    STATE_COMPLETED,
    STATE_INSTALLING,
    STATE_CANCELED,
    STATE_FAILED,
    STATE_INSTALLED,
    STATE_OPEN_APK,
    STATE_RESUMED
}
