package com.hz.wzsdk.core.ui.window;

import android.content.Context;

import com.hz.wzsdk.core.R;

/**
 * 签到悬浮球: opens the earn page. The click is set by UiApi.
 */
public class FloatSignWindowView extends FloatBallWindowView {

    public FloatSignWindowView(Context context) {
        super(context, R.string.hzwz_float_sign);
    }
}
