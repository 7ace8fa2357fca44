package com.hz.wzsdk.core.ui.window;

import android.content.Context;

import com.hz.wzsdk.core.R;

/**
 * 赚钱悬浮球: opens the product list. The click is set by UiApi.
 */
public class FloatEarnWindowView extends FloatBallWindowView {

    public FloatEarnWindowView(Context context) {
        super(context, R.string.hzwz_float_earn);
    }
}
