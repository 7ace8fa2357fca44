package com.hz.wzsdk.core.ui.window;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * 天降红包悬浮球: a tap opens the red packet page at rediurl in the app's H5 page.
 */
public class TianJiangWindowView extends FloatBallWindowView {

    private final String mRediurl;

    public TianJiangWindowView(Context context, String rediurl) {
        super(context, R.string.hzwz_float_tianjiang);
        mRediurl = rediurl;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mRediurl)) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(getContext(), "OPEN_APP_H5", mRediurl);
            }
        });
    }
}
