/*
 * A horizontal LinearLayout that holds an inflated content view and a fixed-width menu view side
 * by side, and reveals the menu by scrolling its own content left as the finger drags.
 * onInterceptTouchEvent decides whether a gesture is a horizontal swipe and claims it.
 * onTouchEvent then maps finger distance to scrollX, clamped to 0..menuWidth, and on release
 * settleScroll animates to fully open or closed. The optional ViewPager, CardView and RecyclerView
 * are asked to stop or resume intercepting so this view keeps the swipe, and SlideStateListener is
 * told the resulting open state.
 */
package com.hz.wzsdk.core.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.core.R;

/**
 * 左滑显示菜单的控件
 */
public class LeftSlideView extends LinearLayout {

    public static final String TAG = "LeftSlideView";
    //菜单宽度
    private int menuWidth;
    /**
     * The one running settle or close animation; cancelAnimation clears it so a new touch or
     * animation never competes with an old one.
     */
    private ValueAnimator animator;
    private View contentView; //内容View
    private View menuView; //菜单View
    private SlideStateListener slideListener; //左滑状态监听器
    /**
     * Raw X of the down event plus scrollX at that moment, so downX - rawX is the target scrollX;
     * e.g. menu 200 already open, down at 500 gives 700, and moving to 600 gives scroll 100.
     */
    private float downX;
    private float downY;
    private int touchSlop; //一个距离的值，滑动距离小于这个值，不认为是滑动
    private ViewPager viewPager;
    private CardView cardView;
    private RecyclerView recyclerView;
    private int animDuration = 200; //毫秒
    private int contentLayoutId;
    private int menuLayoutId;
    /**
     * True until the first parent-intercept request to the RecyclerView in a gesture, so that
     * request is sent at most once; reset on up or cancel.
     */
    private boolean interceptEnabled = true;
    private Context context;

    public LeftSlideView(Context context) {
        this(context, null);
    }

    public LeftSlideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the menu width and two layout ids, falling back to dp_67 and default layouts, then
     * adds content before menu so the menu lies to the right, off-screen. The TypedArray is
     * recycled only after every read.
     */
    public LeftSlideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LeftSlideView);
        menuWidth = (int) a.getDimension(R.styleable.LeftSlideView_menuSize, ResUtils.getDimens(R.dimen.dp_67));
        contentLayoutId = a.getResourceId(R.styleable.LeftSlideView_contentSource, R.layout.layout_collect_list_item_left);//内容的布局;
        menuLayoutId = a.getResourceId(R.styleable.LeftSlideView_menuSource, R.layout.layout_left_slide_default_menu);//菜单的布局;
        contentView = LayoutInflater.from(context)
                .inflate(context.getResources().getLayout(contentLayoutId), this, false);
        setContentView(contentView);
        menuView = LayoutInflater.from(context)
                .inflate(context.getResources().getLayout(menuLayoutId), this, false);
        setMenuView(menuView);
        a.recycle();
        init();
    }

    private void init() {
        // Platform minimum distance before a move counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.TRANSPARENT);
        // Horizontal order puts the menu right of the content, where a positive scrollX reveals
        // it.
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 关闭动画
     */
    private void cancelAnimation() {
        if (animator == null) {
            return;
        }
        // end() jumps to the final value first, so an interrupted settle leaves the view at an
        // edge rather than mid-way.
        animator.end();
        animator.cancel();
        animator = null;
    }

    /**
     * 设置内容View
     *
     * @param view 内容View
     */
    public void setContentView(View view) {
        // The tag lets a later call find and remove the previous content before the new one is
        // added; the content fills the width so only scrolling shows the menu.
        contentView = view;
        contentView.setTag("contentView");
        View mContentView = findViewWithTag("contentView");
        if (mContentView != null) {
            removeView(mContentView);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentView, lp);
    }

    public void setCardView(CardView cardView) {
        this.cardView = cardView;
    }

    public View getMenuView() {
        return menuView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 设置菜单View
     *
     * @param menuView 菜单View
     */
    public void setMenuView(View menuView) {
        // Same tag-and-replace scheme as setContentView; the menu always gets menuWidth, the value
        // that caps scrolling.
        this.menuView = menuView;
        menuView.setTag("menuView");
        View mMenuView = findViewWithTag("menuView");
        if (mMenuView != null) {
            removeView(mMenuView);
        }
        LayoutParams lp1 = new LayoutParams(menuWidth, LayoutParams
                .MATCH_PARENT);
        addView(this.menuView, lp1);
    }

    /**
     * 获取内容视图
     *
     * @return 内容View
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * 当ACTION_UP或ACTION_CANCEL时,需要让菜单滑出或隐藏
     */
    private void settleScroll() {
        // At an edge the state is only reported. Otherwise it snaps to the nearer edge: with
        // menuWidth 200, scroll 100 opens (100 >= 100) and 99 closes. The listener hears the
        // target state when the animation starts, not when it ends.
        int scrollPosition = getScrollX();
        boolean isOpen = false;
        if (scrollPosition == menuWidth || scrollPosition == 0) {
            if (slideListener != null) {
                isOpen = scrollPosition == menuWidth;
                slideListener.onSlideStateChanged(isOpen);
            }
            return;
        }
        cancelAnimation();
        if (scrollPosition >= menuWidth / 2) { //scrollPosition的值大于菜单宽度的一半,就打开菜单
            animator = ValueAnimator.ofInt(scrollPosition, menuWidth);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (Integer) animation.getAnimatedValue();
                    scrollTo(currentValue, 0);
                }
            });
            animator.setDuration(animDuration);
            animator.start();
            if (slideListener != null) {
                slideListener.onSlideStateChanged(true);
            }
        } else {
            animator = ValueAnimator.ofInt(scrollPosition, 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (Integer) animation.getAnimatedValue();
                    scrollTo(currentValue, 0);
                }
            });
            animator.setDuration(animDuration);
            animator.start();
            if (slideListener != null) {
                slideListener.onSlideStateChanged(false);
            }
        }
    }

    /**
     * Returns true only for a leftward-or-neutral horizontal move beyond touch slop, which routes
     * the rest of the gesture to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimation();
                // Recorded here too because a child that consumes the down event keeps it from
                // reaching onTouchEvent.
                downX = ev.getRawX() + getScrollX();
                downY = ev.getRawY();
                if (viewPager != null) {
                    viewPager.requestDisallowInterceptTouchEvent(true);
                }
                if (cardView != null) {
                    cardView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger is right of the start point, which would need a negative scroll: the
                // RecyclerView may intercept, the ViewPager may not, and the gesture is never
                // claimed.
                if ((downX - ev.getRawX()) < 0) {
                    if (recyclerView != null && interceptEnabled) {
                        recyclerView.requestDisallowInterceptTouchEvent(false);
                        interceptEnabled = false;
                    }
                    if (viewPager != null) {
                        viewPager.requestDisallowInterceptTouchEvent(true);
                    }
                    return false;
                }
                // Vertical travel past slop and larger than horizontal travel means a list scroll.
                // Horizontal travel is measured from the current offset as downX - rawX - scrollX.
                if (Math.abs(ev.getRawY() - downY) >= touchSlop && Math.abs(ev.getRawY() - downY) > Math.abs((downX - ev.getRawX()) - getScrollX())) {
                    if (recyclerView != null && interceptEnabled) {
                        recyclerView.requestDisallowInterceptTouchEvent(false);
                        interceptEnabled = false;
                    }
                    return false;
                }
                // Mostly horizontal travel past slop: block RecyclerView interception and claim
                // the gesture.
                if (Math.abs(downX - ev.getRawX() - getScrollX()) >= touchSlop && Math.abs(ev.getRawY() - downY) <= Math.abs((downX - ev.getRawX()) - getScrollX())) {
                    if (recyclerView != null && interceptEnabled) {
                        recyclerView.requestDisallowInterceptTouchEvent(true);
                        interceptEnabled = false;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Gesture over: the RecyclerView may intercept again and the once-per-gesture flag is
            // re-armed.
            case MotionEvent.ACTION_UP:
                if (recyclerView != null) {
                    recyclerView.requestDisallowInterceptTouchEvent(false);
                    interceptEnabled = true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimation();
                downX = ev.getRawX() + getScrollX();
                downY = ev.getRawY();
                if (viewPager != null) {
                    viewPager.requestDisallowInterceptTouchEvent(true);
                }
                if (cardView != null) {
                    cardView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if ((downX - ev.getRawX()) < 0) {
                    if (recyclerView != null && interceptEnabled) {
                        recyclerView.requestDisallowInterceptTouchEvent(false);
                        interceptEnabled = false;
                    }
                    if (viewPager != null) {
                        viewPager.requestDisallowInterceptTouchEvent(true);
                        interceptEnabled = false;
                    }
                }
                if (Math.abs(ev.getRawY() - downY) >= touchSlop && Math.abs(ev.getRawY() - downY) > Math.abs((downX - ev.getRawX()) - getScrollX())) {
                    if (recyclerView != null && interceptEnabled) {
                        recyclerView.requestDisallowInterceptTouchEvent(false);
                        interceptEnabled = false;
                    }
                }
                if (Math.abs(downX - ev.getRawX() - getScrollX()) >= touchSlop && Math.abs(ev.getRawY() - downY) <= Math.abs((downX - ev.getRawX()) - getScrollX())) {
                    if (recyclerView != null && interceptEnabled) {
                        recyclerView.requestDisallowInterceptTouchEvent(true);
                        interceptEnabled = false;
                    }
                }
                // moveDx is the wanted scrollX. Past either edge, downX is re-based so dragging
                // back responds at once; e.g. menuWidth 200, downX 700, finger at 450 gives 250,
                // downX becomes 650 and moveDx clamps to 200.
                float moveDx = downX - ev.getRawX();
                //位置修复
                if (moveDx > menuWidth) {
                    downX = ev.getRawX() + menuWidth;
                }
                if (moveDx < 0) {
                    downX = ev.getRawX();
                }
                if (moveDx > menuWidth) { //越界修复
                    moveDx = menuWidth;
                }
                if (moveDx < 0) {
                    moveDx = 0;
                }
                if (moveDx <= menuWidth && moveDx >= 0) {
                    scrollTo((int) moveDx, 0);//往左滑就会向左移
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recyclerView != null) {
                    recyclerView.requestDisallowInterceptTouchEvent(false);
                    interceptEnabled = true;
                }
                // Lifting or cancelling mid-drag snaps to open or closed.
                settleScroll();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * 设置左滑状态监听器
     *
     * @param slideListener 左滑状态监听器
     */
    public void setSlideListener(SlideStateListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * 以动画关闭菜单
     */
    public void closeMenu() {
        // Already closed returns early, so the listener is not notified; otherwise it animates
        // from the current offset to 0 and reports closed at start.
        int scrollPosition = getScrollX();
        if (scrollPosition == 0) {
            return;
        }
        cancelAnimation();
        animator = ValueAnimator.ofInt(scrollPosition, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                scrollTo(currentValue, 0);
            }
        });
        animator.setDuration(animDuration);
        animator.start();
        if (slideListener != null) {
            slideListener.onSlideStateChanged(false);
        }
    }

    /**
     * The ViewPager is asked on down and on rightward drags not to intercept, so its page swipe
     * does not take this gesture.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * 左滑状态监听器
     */
    public interface SlideStateListener {
        /**
         * 打开或关闭事件回调
         * @param isOpen 菜单是否打开
         */
        void onSlideStateChanged(boolean isOpen);
    }
}
