package com.hz.wzsdk.core.ui.window;

import android.content.Context;

import com.hz.wzsdk.core.R;

/**
 * 金币兑换悬浮球: opens the gold exchange page. The click is set by UiApi.
 */
public class FloatExchangeWindowView extends FloatBallWindowView {

    public FloatExchangeWindowView(Context context) {
        super(context, R.string.hzwz_float_exchange);
    }
}
