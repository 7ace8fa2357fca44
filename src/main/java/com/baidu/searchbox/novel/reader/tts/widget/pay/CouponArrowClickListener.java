package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.view.View;

/**
 * The arrow that the pay container hands to the multi-chapter view (its back icon): a tap goes to the
 * view's detail click listener, which the container sets to return to the single-chapter view.
 */
public class CouponArrowClickListener implements View.OnClickListener {
    public final PayMultiView view;

    public CouponArrowClickListener(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = PayMultiView.getDetailClickListener(view);
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
