package com.hz.wzsdk.core.ui.window;

import android.content.Context;

import com.hz.wzsdk.core.R;

/**
 * 新人红包悬浮球: opens the novice red packet page. The click is set by UiApi.
 */
public class FloatNewRedWindowView extends FloatBallWindowView {

    public FloatNewRedWindowView(Context context) {
        super(context, R.string.hzwz_float_new_red);
    }
}
