/*
 * Wraps another click listener and forwards each click to it. When the stored pay state is
 * NOT_PAY, the page info's pay state is reset first.
 */
package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import android.view.View;

import app.reader.PayState;

public class PayCheckClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final PayState payState;
    public final ZLAndroidWidget.ErrorPageTask widget;

    public PayCheckClickListener(ZLAndroidWidget.ErrorPageTask widget, View.OnClickListener listener, PayState payState) {
        this.widget = widget;
        this.listener = listener;
        this.payState = payState;
    }

    @Override
    public void onClick(View view) {
        // With a null listener the click is ignored and no reset happens.
        if (this.listener != null) {
            if (this.payState == PayState.NOT_PAY) {
                this.widget.pageInfo.resetPayState();
            }
            this.listener.onClick(view);
        }
    }
}
