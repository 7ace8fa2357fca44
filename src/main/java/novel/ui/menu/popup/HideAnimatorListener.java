/*
 * Ends an animated close of a MenuPopupWindow: when the hide animation set finishes, it dismisses
 * the window through the base PopupWindow dismiss and hides any swapped-in current menu.
 */
package novel.ui.menu.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.View;

public class HideAnimatorListener extends AnimatorListenerAdapter {
    public final MenuPopupWindow menuPopupWindow;

    public HideAnimatorListener(MenuPopupWindow zhzuecdu) {
        this.menuPopupWindow = zhzuecdu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Context context = menuPopupWindow.context;
        // Dismissal is skipped only when the context is an Activity that is already finishing; a
        // non-Activity context always dismisses.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            // Calling dismiss() here would re-enter dismissMenu(true) while the window is still
            // showing and start another hide animation.
            MenuPopupWindow.callSuperDismiss(menuPopupWindow);
            // Only a menu other than menuView is set GONE, so menuView stays visible for the next
            // show.
            if (MenuPopupWindow.getCurrentMenu(menuPopupWindow) != menuPopupWindow.menuView) {
                MenuPopupWindow.getCurrentMenu(menuPopupWindow).setVisibility(View.GONE);
            }
        }
    }
}
