package com.hz.wzsdk.core.ui.window;

import android.content.Context;

import com.hz.wzsdk.core.R;

/**
 * 邀请悬浮球: opens the invite page. The click is set by UiApi.
 */
public class FloatInviteWindowView extends FloatBallWindowView {

    public FloatInviteWindowView(Context context) {
        super(context, R.string.hzwz_float_invite);
    }
}
