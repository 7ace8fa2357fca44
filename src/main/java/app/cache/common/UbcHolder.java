package app.cache.common;

import android.content.Context;

/** Holds the kinds of reporter the scheme code uses. */
public abstract class UbcHolder {
    /** Reports the scheme code's events and tells the user of a scheme the app does not support. */
    public interface UbcWrapper {
        void showSchemeNotSupported(Context context);

        void reportEvent(String id, String content);
    }
}
