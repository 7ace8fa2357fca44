package com.hz.wzsdk.core.ui.window;

import android.content.Context;

import com.hz.wzsdk.core.R;

/**
 * 一元提现悬浮球. The click is set by UiApi.
 */
public class FloatOneWindowView extends FloatBallWindowView {

    public FloatOneWindowView(Context context) {
        super(context, R.string.hzwz_float_one);
    }
}
