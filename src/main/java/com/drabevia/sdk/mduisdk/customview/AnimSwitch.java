package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The switch the usage-access guide shows being turned on.
 */
public class AnimSwitch extends Switch {

    public AnimSwitch(Context context) {
        super(context);
    }

    public AnimSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
