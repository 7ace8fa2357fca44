/*
 * Wraps another click listener: each click first resets the pay state on the task's page info,
 * then forwards the click. With no wrapped listener, a click does nothing.
 */
package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import android.view.View;

public class PageClickListener implements View.OnClickListener {
    public final ZLAndroidWidget.ErrorPageTask helper;
    public final View.OnClickListener listener;

    public PageClickListener(ZLAndroidWidget.ErrorPageTask helper, View.OnClickListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            helper.pageInfo.resetPayState();
            listener.onClick(view);
        }
    }
}
