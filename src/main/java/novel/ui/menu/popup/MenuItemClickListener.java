/*
 * Click listener that is constructed with a menu view and handles clicks on the views it is set
 * on.
 */
package novel.ui.menu.popup;

import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

public class MenuItemClickListener implements View.OnClickListener {
    public MenuItemClickListener(BaseMenuView view) {
    }

    @Override
    public void onClick(View view) {
    }
}
