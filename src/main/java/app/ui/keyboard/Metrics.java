package app.ui.keyboard;

import android.content.res.Resources;

/** Sizes of the soft keyboard's checks. */
public final class Metrics {
    /** A change of the visible height larger than this (100dp) is the keyboard showing or hiding. */
    public static int getKeyboardThreshold() {
        return (int) (100 * Resources.getSystem().getDisplayMetrics().density);
    }
}
