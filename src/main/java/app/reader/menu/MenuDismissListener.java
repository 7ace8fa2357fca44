/*
 * Dismiss callback holding the menu controller; its onDismiss body is empty, so dismissing takes
 * no action here.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

public class MenuDismissListener implements BMenuView.AdViewRunnable {

    public final ReaderMenuController owner;

    public MenuDismissListener(ReaderMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
    }
}
