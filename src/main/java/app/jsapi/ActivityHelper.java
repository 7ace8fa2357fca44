package app.jsapi;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up of a page with a form: the page shrinks above the keyboard.
 */
public class ActivityHelper {

    public static void attach(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
