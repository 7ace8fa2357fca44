/*
 * Ready listener that asks its owning menu controller to refresh, but only while that controller
 * has a current menu.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

public class MenuViewRefresher implements BMenuView.OnReadyListener {

    public final ReaderMenuController owner;

    public MenuViewRefresher(ReaderMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void refresh() {
        if (owner.currentMenu != null) {
            owner.refreshMenu();
        }
    }
}
