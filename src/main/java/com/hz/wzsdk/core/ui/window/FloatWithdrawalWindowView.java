package com.hz.wzsdk.core.ui.window;

import android.content.Context;

import com.hz.wzsdk.core.R;

/**
 * 提现悬浮球: opens the withdrawal page. The click is set by UiApi.
 */
public class FloatWithdrawalWindowView extends FloatBallWindowView {

    public FloatWithdrawalWindowView(Context context) {
        super(context, R.string.hzwz_float_withdrawal);
    }
}
