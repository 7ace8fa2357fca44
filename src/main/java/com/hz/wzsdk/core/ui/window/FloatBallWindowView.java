package com.hz.wzsdk.core.ui.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.hz.wzsdk.common.base.window.BaseWindow;
import com.hz.wzsdk.core.R;

/**
 * 悬浮球: a round ball with one word, the common look of UiApi's float windows.
 */
public class FloatBallWindowView extends BaseWindow {

    protected TextView mTvText;

    public FloatBallWindowView(Context context, @StringRes int text) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hzwz_window_float_ball, this, true);
        mTvText = findViewById(R.id.tv_float_text);
        mTvText.setText(text);
    }
}
