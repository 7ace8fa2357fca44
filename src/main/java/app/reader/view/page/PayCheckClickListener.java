package app.reader.view.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$1;

import app.reader.PayState;

/**
 * Wraps a click listener. For NOT_PAY, the widget's unpaid handler runs first, then the wrapped
 * listener. A null listener makes clicks do nothing.
 */
public class PayCheckClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final PayState payState;
    public final ZLAndroidWidget$1 widget;

    public PayCheckClickListener(ZLAndroidWidget$1 widget, View.OnClickListener listener, PayState payState) {
        this.widget = widget;
        this.listener = listener;
        this.payState = payState;
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            if (this.payState == PayState.NOT_PAY) {
                this.widget.val$ocze6Ķocze6༘Ķ.onUnpaidClick();
            }
            this.listener.onClick(view);
        }
    }
}
