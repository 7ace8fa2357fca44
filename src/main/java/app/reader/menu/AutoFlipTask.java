/*
 * Runnable that switches on automatic page flipping from the settings menu. It starts auto
 * scrolling, marks the reader's menu as dismissed and closes it, then dispatches a menu-item click
 * event, forwards two toolbar-click statistics events and turns off the danmu guide.
 */
package app.reader.menu;

import app.browser.kernel.ReaderUtils;
import app.reader.tail.DanmuGuideManager;
import app.reader.view.page.AutoScroller;

import reader.hooks.ReaderEvent;

public class AutoFlipTask implements Runnable {

    public final ReaderSettingMenuListener listener;

    public AutoFlipTask(ReaderSettingMenuListener menuListener) {
        listener = menuListener;
    }

    @Override
    public void run() {
        AutoScroller.startAutoScroll(true);
        listener.reader.menuDismissed = true;
        listener.reader.closeMenu();
        ReaderMenuController.dispatchEvent(listener.reader, ReaderEvent.EVENT_CLICK_MENU_ITEM,
                new String[]{"9",null});
        ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "auto_flip");
        ReaderUtils.forwardVoiceEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader", "autostart");
        DanmuGuideManager.getInstance().setGuideEnabled(false);
    }
}
