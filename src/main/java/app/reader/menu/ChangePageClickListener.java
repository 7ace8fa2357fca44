/*
 * Forwards each click on the attached view to the menu view's changePage method, ignoring which
 * view was clicked.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageClickListener implements View.OnClickListener {

    public final ChangePageMenuView menuView;

    public ChangePageClickListener(ChangePageMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.changePage();
    }
}
