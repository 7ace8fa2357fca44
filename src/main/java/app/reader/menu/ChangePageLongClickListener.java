/*
 * Long-press handler that sets the static ChangePageMenuView.longPressed flag and posts the given
 * action to the menu's anchor view.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageLongClickListener implements View.OnLongClickListener {
    public final ChangePageMenuView menuView;
    public final Runnable action;

    public ChangePageLongClickListener(ChangePageMenuView menuView, Runnable action) {
        this.menuView = menuView;
        this.action = action;
    }

    @Override
    public boolean onLongClick(View view) {
        ChangePageMenuView.longPressed = true;
        // Without an anchor view the flag is still set but the action never runs.
        if (ChangePageMenuView.getAnchorView(menuView) != null) {
            ChangePageMenuView.getAnchorView(menuView).post(this.action);
        }
        return true;
    }
}
