package com.yj.obrovia.view;

import android.content.Context;
import android.util.AttributeSet;

/** The floating appeal button of the order screen (a {@link FloatFrameLayout}). */
public class FloatFrameLayout1 extends FloatFrameLayout {
    public FloatFrameLayout1(Context context) {
        super(context);
    }

    public FloatFrameLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
