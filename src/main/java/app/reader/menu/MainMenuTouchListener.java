/*
 * Touch listener that never consumes events: onTouch always returns false, so touches go on to the
 * view's normal handling.
 */
package app.reader.menu;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.MainMenuView;

public class MainMenuTouchListener implements View.OnTouchListener {
    public MainMenuTouchListener(MainMenuView mainMenuView) {
    }

    public boolean onTouch(View bMenuView, MotionEvent motionEvent) {
        return false;
    }
}
