package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A TextBannerView of several kinds of items (texts or views).
 */
public class MultiTextBannerView extends TextBannerView {

    public MultiTextBannerView(Context context) {
        super(context);
    }

    public MultiTextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
