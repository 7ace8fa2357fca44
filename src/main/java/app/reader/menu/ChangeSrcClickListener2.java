/*
 * Click listener that forwards every click, whichever view was clicked, to the change-source menu
 * view's click handling.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;

public class ChangeSrcClickListener2 implements View.OnClickListener {
    public final ChangeSrcMenuView menuView;

    public ChangeSrcClickListener2(ChangeSrcMenuView changeSrcMenuView) {
        this.menuView = changeSrcMenuView;
    }

    public void onClick(View view) {
        this.menuView.handleClick();
    }
}
