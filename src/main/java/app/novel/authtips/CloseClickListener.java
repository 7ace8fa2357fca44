/*
 * Handles a tap on the tips view's close button by calling cancelToast on that view's callback,
 * and does nothing when no callback was given.
 */
package app.novel.authtips;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final AuthTipsView authTipsView;

    public CloseClickListener(AuthTipsView authTipsView) {
        this.authTipsView = authTipsView;
    }

    @Override
    public void onClick(View v) {
        if (AuthTipsView.getListener(authTipsView) != null) {
            AuthTipsView.getListener(authTipsView).cancelToast();
        }
    }
}
