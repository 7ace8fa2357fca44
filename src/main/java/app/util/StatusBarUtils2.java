package app.util;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Gives the status bar the page's colour, with dark icons on a light colour.
 */
public class StatusBarUtils2 {

    public static void applyStatusBarStyle(Window window, int colorRes) {
        if (window == null) {
            return;
        }
        window.setStatusBarColor(window.getContext().getResources().getColor(colorRes));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
