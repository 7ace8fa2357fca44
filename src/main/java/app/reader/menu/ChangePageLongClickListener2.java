/*
 * On a long press of the change-page menu, sets the shared long-press flag and posts the given
 * runnable to the menu's anchor view if there is one.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageLongClickListener2 implements View.OnLongClickListener {
    public final ChangePageMenuView menuView;
    public final Runnable runnable;

    public ChangePageLongClickListener2(ChangePageMenuView menuView, Runnable runnable) {
        this.menuView = menuView;
        this.runnable = runnable;
    }

    @Override
    public boolean onLongClick(View v) {
        // The flag is static, so it is shared by every ChangePageMenuView, and it is set even when
        // no anchor exists.
        ChangePageMenuView.longPressActive = true;

        if (ChangePageMenuView.getAnchor(this.menuView) != null) {
            ChangePageMenuView.getAnchor(this.menuView).post(this.runnable);
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
