/*
 * Makes the dialog's root layout visible and, while a login request is flagged, disables the send
 * view so SubmitClickListener ignores its clicks.
 */
package app.novel.danmu.input;

import android.view.View;
import danmaku.send.login.LoginStateHolder;

public class ShowViewRunnable implements Runnable {
    public final DanmuInputDialog holder;

    public ShowViewRunnable(DanmuInputDialog holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        DanmuInputDialog.getRootLayout(holder).setVisibility(View.VISIBLE);
        if (LoginStateHolder.loginRequested) {
            DanmuInputDialog.getSendTextView(holder).setEnabled(false);
        }
    }
}
