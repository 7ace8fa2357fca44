/*
 * Click listener that closes a menu: it detaches the menu's content view from its container, then
 * calls onMenuClosed on the menu view.
 */
package app.reader.menu2;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class MenuRemoveListener implements View.OnClickListener {

    public final NADefaultMenuView menuView;

    public MenuRemoveListener(NADefaultMenuView menuView) {
        this.menuView = menuView;
    }
    @Override
    public void onClick(View view) {
        NADefaultMenuView.getMenuContainer(menuView).removeView(NADefaultMenuView.getMenuContentView(menuView));
        menuView.onMenuClosed();
    }
    
}
