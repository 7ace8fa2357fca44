package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The download button as drawn into the page's bitmap: it shows the ad's button text and the same
 * app details as the live button, but is never tapped.
 */
public class NovelAdInnerDownloadBtnViewBitmap extends NovelAdInnerDownloadBtnView {
    public NovelAdInnerDownloadBtnViewBitmap(Context context) {
        super(context);
    }

    public NovelAdInnerDownloadBtnViewBitmap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelAdInnerDownloadBtnViewBitmap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** An empty text keeps the button's default label. */
    public void setButtonText(CharSequence text) {
        if (text != null && text.length() > 0) {
            setText(text);
        }
    }
}
