package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.view.View;

/**
 * The coupon detail text and arrow of the single-chapter pay view: a tap opens the discount pay view.
 */
public class CouponClickListener implements View.OnClickListener {
    public final PaySingleView view;

    public CouponClickListener(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PaySingleView.openDiscountPay(view);
    }
}
