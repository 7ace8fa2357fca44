/*
 * Click listener that passes any click, whichever view was clicked, to the held change-source menu
 * view's performChangeSrc.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;

public class ChangeSrcClickListener implements View.OnClickListener {

    public final ChangeSrcMenuView menuView;

    public ChangeSrcClickListener(ChangeSrcMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View view) {
        menuView.performChangeSrc();
    }
}
