package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One wheel of the time picker: the hours or the minutes.
 */
public class WheelView extends BdGallery {

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentItem(int item) {
        setSelection(item);
    }

    public void setWheelEnabled(boolean enabled) {
        wheelEnabled = enabled;
    }
}
