package app.reader.engine.core.android.screen;

import android.content.res.Configuration;
import android.content.res.Resources;

/** The screen's actual state, which can lag behind the reader's orientation setting. */
public class ScreenState {

    /** True once the screen itself has turned to landscape. */
    public static boolean isLandscapeHandled() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
