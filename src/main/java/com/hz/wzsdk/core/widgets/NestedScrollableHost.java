/*
 * Wraps its children in an inner host that takes part in touch handling with an enclosing
 * ViewPager2. The constructor picks the host type from the nestedScrollingEnabled attribute and
 * adds it as the only direct child. After that, addView sends every other view into that inner
 * host, so views declared inside this layout end up in the host.
 */
package com.hz.wzsdk.core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hz.wzsdk.core.R;

/**
 * Moves its children into an inner host that resolves touch conflicts with an enclosing ViewPager2.
 */
public class NestedScrollableHost extends FrameLayout {
    ViewGroup child;
    private boolean scrollEnabled;
    public NestedScrollableHost(@NonNull Context context) {
        this(context,null);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[]{
                        android.R.attr.nestedScrollingEnabled});
        // If the attribute is absent, the default of true selects ScrollAwarePagerHost.
        scrollEnabled = typedArray.getBoolean(0,true);
        if(scrollEnabled){
            child = new ScrollAwarePagerHost(context);
        }else {
            child = new SimplePagerHost(context);
        }
        // child must be assigned before this call, because this call goes through the addView
        // override below and compares against child.
        addView(child,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        typedArray.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Any view other than the inner host is forwarded to it, keeping the host as the single
        // direct child.
        if (child != this.child) {
            this.child.addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }
}
