/*
 * Handles a tap on the brief-introduction entry of the main menu. Unless the menu is animating or
 * ReaderHelper.isWithinDebounce(500L) is true, it passes the menu id to the reader bridge and logs
 * a toolbar-click event.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

import reader.hooks.ReaderEvent;
import app.browser.kernel.ReaderUtils;

public class BriefIntroClickListener implements View.OnClickListener {
    public final MainMenuView menuView;

    public BriefIntroClickListener(MainMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View view) {
        // The early return drops taps made during an animation or inside the debounce window, so
        // neither the bridge call nor the event fires twice.
        if (this.menuView.isAnimating() || ReaderHelper.isWithinDebounce(500L)) {
            return;
        }
        if (this.menuView.readerBridge != null) {
            this.menuView.readerBridge.onBriefIntroClick(MainMenuView.getMenuId(this.menuView));
        }
        ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "brief_introduction");
    }
}
