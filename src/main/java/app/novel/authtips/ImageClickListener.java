/*
 * Handles a tap on the tips view's image by calling onToastDismissed on that view's callback, and
 * skips the call when the callback is null.
 */
package app.novel.authtips;

import android.view.View;

public class ImageClickListener implements View.OnClickListener {

    public final AuthTipsView authTipsView;

    public ImageClickListener(AuthTipsView authTipsView) {
        this.authTipsView = authTipsView;
    }

    @Override
    public void onClick(View v) {
        if (AuthTipsView.getListener(authTipsView) != null) {
            AuthTipsView.getListener(authTipsView).onToastDismissed();
        }
    }
}
