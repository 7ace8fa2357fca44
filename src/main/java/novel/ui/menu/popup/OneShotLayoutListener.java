/*
 * Global-layout callback that show uses when the menu content has no height yet. On the first
 * layout pass it starts the window's show animation, then unregisters itself so later layouts
 * don't restart it.
 */
package novel.ui.menu.popup;

import android.view.View;
import android.view.ViewTreeObserver;

public class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MenuPopupWindow menuPopupWindow;
    public final View view;

    public OneShotLayoutListener(MenuPopupWindow zhzuecdu, View view) {
        this.menuPopupWindow = zhzuecdu;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        MenuPopupWindow.startShowAnimationOf(menuPopupWindow);
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
