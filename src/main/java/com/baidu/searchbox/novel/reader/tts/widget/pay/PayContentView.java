/*
 * Provides a frame layout that exposes its layout-param height as an int "viewHeight" property, so
 * PayContainerView's ObjectAnimator can animate the container height.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PayContentView extends FrameLayout {

    public PayContentView(Context context) {
        super(context, null, 0);
    }

    public PayContentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public PayContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Public setter for the "viewHeight" property animated by PayContainerView.
    public void setViewHeight(int h) {
        getLayoutParams().height = h;
        requestLayout();
    }

    /**
     * Before any animation, this can return a negative MATCH_PARENT or WRAP_CONTENT constant
     * rather than pixels.
     */
    public int getViewHeight() {
        return getLayoutParams().height;
    }
}
