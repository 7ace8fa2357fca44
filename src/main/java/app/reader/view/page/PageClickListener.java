package app.reader.view.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$1;

/**
 * Forwards a click only when a listener is set, reporting a page turn through the helper first.
 */
public class PageClickListener implements View.OnClickListener {
    public final ZLAndroidWidget$1 helper;
    public final View.OnClickListener listener;

    public PageClickListener(ZLAndroidWidget$1 helper, View.OnClickListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            helper.val$ocze6Ķocze6༘Ķ.onPageTurn();
            listener.onClick(view);
        }
    }
}
