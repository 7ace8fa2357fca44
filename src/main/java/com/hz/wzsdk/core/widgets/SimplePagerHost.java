/*
 * Decides, from the direction of the gesture alone, whether ancestors may intercept touches, using
 * the disallow-intercept flag on the parent. On its first pre-draw it finds the nearest ViewPager2
 * ancestor, and touch handling does nothing until one is found. ACTION_DOWN records the start
 * point and blocks ancestors. Later ACTION_MOVE events compare the offset with the pager's
 * orientation. This host never intercepts touches itself. It also drops horizontal leftover
 * distance from nested scrolls and accepts nested scrolls on the horizontal axis alone.
 */
package com.hz.wzsdk.core.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Decides from the gesture direction alone whether the enclosing ViewPager2 may intercept
 * touch events.
 */
public class SimplePagerHost extends FrameLayout {
    /**
     * Stays null until the first pre-draw, and stays null for good if no ancestor is a ViewPager2.
     */
    private ViewPager2 pager;
    private int touchSlop = 0;
    private float downX = 0;
    private float downY = 0;

    SimplePagerHost(@NonNull Context context) {
        super(context);
        initTouchSlop(context);
    }
    private void initTouchSlop(Context context){
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Lazy initialization of the ViewPager2 property.
                ViewParent view = getParent();
                // Climbs the parent chain until it reaches a ViewPager2 or runs out of parents.
                while (view != null &&!(view instanceof ViewPager2)){
                    view = view.getParent();
                }
                pager = (ViewPager2) view;
                // The listener removes itself so the lookup runs once; returning false skips that
                // one draw pass.
                getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }
    private boolean requestParentIntercept(MotionEvent ev){
        if(pager == null){
            return false;
        }
        int orientation = pager.getOrientation();
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            // Record the touch position.
            downX = ev.getX();
            downY = ev.getY();
            // First, disallow parents from intercepting touch events.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if(ev.getAction() == MotionEvent.ACTION_MOVE){
            // Offsets are measured from the ACTION_DOWN point, not from the previous event.
            float dX = ev.getX() - downX;
            float dY = ev.getY() - downY;
            boolean isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
            // Example: with touchSlop 8, dX 10 and dY 3 on a horizontal pager, the gesture passes
            // the check and goes along the pager axis, so ancestors stay blocked.
            if (Math.abs(dX) > touchSlop || Math.abs(dY) > touchSlop) {
                // 手势与ViewPager2方向垂直时，允许父布局拦截
                if (isVpHorizontal == (Math.abs(dY) > Math.abs(dX))) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // 否则继续由当前控件处理事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The result is ignored; this call only updates the parent's disallow flag.
        requestParentIntercept(ev);
        return false;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Passing 0 for dxUnconsumed means leftover horizontal distance is not handed on through
        // super.
        super.onNestedScroll(target, dxConsumed, dyConsumed, 0, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Only an axes value of exactly horizontal is accepted here; vertical or combined axes
        // fall back to super.
        boolean isVp2Horizontal = axes == View.SCROLL_AXIS_HORIZONTAL;
        if(isVp2Horizontal){
            return true;
        }
        return super.onStartNestedScroll(child, target, axes);
    }
}
