package ui.kit.panel.keyboard.util;

import android.content.res.Resources;

/** Sizes of the soft keyboard's panel. */
public class KeyboardUtil {

    /** The least change of the visible height (100 dp, in pixels) that counts as the keyboard showing or hiding. */
    public static int getHeightThreshold() {
        return (int) (100 * Resources.getSystem().getDisplayMetrics().density);
    }
}
