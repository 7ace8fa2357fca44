/*
 * Relays clicks to the multi-chapter view's current click listener, read through its static getter
 * at click time; when no listener is set, the click is ignored.
 */
package app.novel.pay.actions;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * 多章视图点击事件转发
 */
public class PayMultiForwardClickListener implements View.OnClickListener {
    public final PayMultiView payView;

    public PayMultiForwardClickListener(PayMultiView payMultiView) {
        payView = payMultiView;
    }

    @Override
    public void onClick(View view) {
        if (PayMultiView.getClickListener(payView) != null) {
            // The listener is fetched again here rather than kept from the check.
            PayMultiView.getClickListener(payView).onClick(view);
        }
    }
}
