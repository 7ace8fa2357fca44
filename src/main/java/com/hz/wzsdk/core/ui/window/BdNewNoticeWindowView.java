package com.hz.wzsdk.core.ui.window;

import android.content.Context;

import com.hz.wzsdk.core.R;

/**
 * 资讯通知悬浮. The click is set by UiApi.
 */
public class BdNewNoticeWindowView extends FloatBallWindowView {

    public BdNewNoticeWindowView(Context context) {
        super(context, R.string.hzwz_float_bd_new);
    }
}
