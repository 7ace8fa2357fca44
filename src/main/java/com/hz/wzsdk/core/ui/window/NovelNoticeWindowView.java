package com.hz.wzsdk.core.ui.window;

import android.content.Context;

import com.hz.wzsdk.core.R;

/**
 * 小说通知悬浮. The click is set by UiApi.
 */
public class NovelNoticeWindowView extends FloatBallWindowView {

    public NovelNoticeWindowView(Context context) {
        super(context, R.string.hzwz_float_novel);
    }
}
