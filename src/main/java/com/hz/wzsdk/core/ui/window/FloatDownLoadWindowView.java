package com.hz.wzsdk.core.ui.window;

import android.content.Context;

import com.hz.wzsdk.core.R;

/**
 * 下载悬浮球, shown once on the home page. The click is set by UiApi.
 */
public class FloatDownLoadWindowView extends FloatBallWindowView {

    public FloatDownLoadWindowView(Context context) {
        super(context, R.string.hzwz_float_download);
    }
}
