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
 * Lets the enclosing ViewPager2 intercept a gesture along its orientation only when the wrapped
 * child can no longer scroll in that direction.
 */
public class ScrollAwarePagerHost extends FrameLayout {
    private ViewPager2 pager;
    private int touchSlop = 0;
    private float downX = 0;
    private float downY = 0;

    ScrollAwarePagerHost(@NonNull Context context) {
        super(context);
        initTouchSlop(context);
    }

    private boolean interceptTouch(MotionEvent ev){
        if(pager == null){
            return false;
        }
        int orientation = pager.getOrientation();
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            // Record the touch position.
            this.downX = ev.getX();
            this.downY = ev.getY();
            // First, disallow parents from intercepting touch events.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if(ev.getAction() == MotionEvent.ACTION_MOVE){
            float dX = ev.getX() - this.downX;
            float dY = ev.getY() - this.downY;
            boolean isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
            // Movement along the pager's axis is weighted by half.
            float innerDX = Math.abs(dX) * (isVpHorizontal ? 0.5f : 1.0f);
            float innerDY = Math.abs(dY) * (isVpHorizontal ? 1.0f : 0.5f);
            if (innerDX > touchSlop || innerDY > touchSlop) {
                if (isVpHorizontal == (innerDY > innerDX)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // One Vp2 is in charge right now.
                    boolean canChildScroll =  canScrollChild(orientation, isVpHorizontal ? dX : dY);
                    if (!canChildScroll) {
                        // Allow parent views to intercept touch events.
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // Returning true makes this host intercept, so the child gets a cancel and
                        // the now-allowed parents can take the gesture.
                        return true;
                    } else {
                        // Prevent parent view from intercepting touch events.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
            }
        }
        return false;
    }

    /**
     * The direction is the negated finger movement. For example, dX=30 (finger moving right) tests
     * whether the child can scroll toward its start.
     */
    private boolean canScrollChild(int orientation, float delta){
        int direction = (int) -delta;
        // The wrapped child view.
        View view = getChildAt(0);
        if(orientation == ViewPager2.ORIENTATION_HORIZONTAL){
            return view.canScrollHorizontally(direction);
        }else if(orientation == ViewPager2.ORIENTATION_VERTICAL){
            return view.canScrollVertically(direction);
        }else {
            // Only the two ViewPager2 orientation constants are accepted.
            throw new IllegalArgumentException();
        }
    }

    private void initTouchSlop(Context context){
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The same one-time lazy lookup as in the other host: the listener removes itself after
        // the first pre-draw, and pager stays null if no ViewPager2 ancestor exists.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Lazy initialization of the ViewPager2 property.
                ViewParent view = getParent();
                while (view != null&&!(view instanceof ViewPager2)){
                    view = view.getParent();
                }
                pager = (ViewPager2) view;
                getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * This returns true only when the child can no longer scroll along the pager axis.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouch(ev);
    }
}
