/*
 * Shows one tab item as stacked normal, checked and optional pressed icons with a title, and
 * animates between checked and unchecked states. initView must run before setChecked or any touch,
 * since both read tabItem and the icon refs it creates. setChecked builds a fresh AnimatorSet for
 * each transition and hands it to playAnimator, which cancels the set recorded in currentAnimator
 * and, for a check or pressed-uncheck set, writes its end values so the next transition starts
 * from a settled state. onTouchEvent turns a down/up pair into a click and a one-second hold into
 * a delayed check through CheckRunnable.
 */
package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import novel.core.ui.home.tabbar.widget.tab.item.AdHostTargetRunnable;
import novel.core.ui.home.tabbar.widget.tab.item.AdTargetImpl;
import novel.core.ui.home.tabbar.widget.tab.item.AdViewRunnable;
import novel.core.ui.home.tabbar.widget.tab.item.CheckedIconRef;
import novel.core.ui.home.tabbar.widget.tab.item.NormalIconRef;
import novel.core.ui.home.tabbar.widget.tab.item.PressedIconRef;
import tabhost.TabItemInfo;
import tabhost.ViewRef;
import app.browser.kernel.ReaderUtils;
import app.anim.layer.PluginParams;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.config.SdkProvider;
import app.provider.util.StringUtils2;

/**
 * Touch state is shared between onTouchEvent and CheckRunnable: pressed and longPressHandled are
 * written by the touch handler and read when the posted runnable fires on the UI thread.
 */
public class BaseTabItemView extends TabItemViewLayout {
    public static final boolean DEBUG = PluginParams.isReady;
    /**
     * Set true when the one-second CheckRunnable fires while still pressed, so the following
     * ACTION_UP skips its own click; reset on each ACTION_DOWN.
     */
    public boolean longPressHandled;
    /**
     * Refs whose get() returns the icon ImageView; normal and checked refs are created in
     * initView, the pressed ref only when needPreessImage is true, so pressedIcon may stay null.
     */
    public ViewRef<ImageView> normalIcon;
    public ViewRef<ImageView> checkedIcon;
    public ViewRef<ImageView> pressedIcon;
    public TabItemInfo tabItem;
    public Context context;
    /**
     * One set per transition: animSet is the pressed-to-normal uncheck, uncheckSet the plain
     * uncheck, checkSet the check and scaleOutSet the re-select bounce; currentAnimator records
     * which was last started.
     */
    public AnimatorSet animSet;
    public AnimatorSet uncheckSet;
    public AnimatorSet checkSet;
    public AnimatorSet scaleOutSet;
    public Animator currentAnimator;
    public TextView textView;
    public CheckRunnable pressRunnable;
    /**
     * Scaled system touch slop in pixels, the margin a finger may drift outside the view before
     * the press is dropped.
     */
    public int touchSlop;
    public boolean pressed;

    public abstract static class TabClickListener implements View.OnClickListener {
    }

    public BaseTabItemView(Context context) {
        this(context, null);
        this.context = context;
    }

    public BaseTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public BaseTabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Lets children draw into this view's padding area.
        setClipToPadding(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is keyed by this view and paired with removeObserver in
        // onDetachedFromWindow, so the observer exists only while the view is attached.
        ReaderUtils.addObserver(this, new AdTargetImpl(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReaderUtils.removeObserver(this);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        super.setOnClickListener(listener);
    }

    public void setTabClickListener(TabClickListener clickListener) {
        super.setOnClickListener(null);
    }

    public void onSkinChanged(boolean nightMode) {
    }

    public Drawable getDrawableById(int id) {
        return context.getResources().getDrawable(id);
    }

    /**
     * Inflates the item layout into this view, then binds title, text colour and icons only for a
     * non-null tabInfo. Only the icon matching the current checked flag is set fully opaque; the
     * other keeps the alpha the layout gives it until an animation cross-fades them. With a null
     * tabInfo the layout is inflated but tabItem stays unset, so setChecked and touches must wait
     * until a real item is bound.
     */
    public void initView(TabItemInfo tabInfo, boolean needPreessImage) {
        LayoutInflater.from(getContext()).inflate(R.layout.novel_home_tab_item_layout_b, this, true);
        textView = (TextView) findViewById(R.id.home_tab_item_textview);

        if (tabInfo == null) {
            return;
        }
        tabItem = tabInfo;

        if (textView != null) {
            textView.setText(tabInfo.title);
            setTabTextColor(tabItem, SdkProvider.isNightMode());
        }

        normalIcon = new NormalIconRef(this, tabInfo);
        checkedIcon = new CheckedIconRef(this, tabInfo);
        if (needPreessImage) {
            pressedIcon = new PressedIconRef(this);
        }

        if (tabItem.checked) {
            checkedIcon.get().setAlpha(1.0f);
        } else {
            normalIcon.get().setAlpha(1.0f);
        }
    }

    public void bindTabItem(TabItemInfo item) {
        // Passes false for the pressed image, so on a fresh view pressedIcon stays null and
        // unchecking uses the plain uncheck animation.
        initView(item, false);
    }

    public void markChecked() {
        setChecked(true);
    }

    /**
     * Becoming checked plays a new check set; checking an already checked tab whose checked icon
     * is fully shown replays the bounce; becoming unchecked fades from the pressed icon when it is
     * fully opaque, else from the checked icon. Unchecking an unchecked tab does nothing. The
     * checked flag is written before the animator is built, and the colour lookups consult
     * item.checked.
     */
    public final void setChecked(boolean checked) {
        if (checked) {
            if (!tabItem.checked) {
                tabItem.checked = checked;
                if (DEBUG) {
                    Log.d("BaseTabItemView", "------------------>setChecked: begin ");
                }
                // Times only the animator construction, for the debug log.
                long begin = System.currentTimeMillis();
                // The old check set is cancelled and dropped so a new one is built with the
                // current colours and night mode.
                if (checkSet != null) {
                    checkSet.cancel();
                    checkSet = null;
                }
                createCheckAnimator();
                if (DEBUG) {
                    Log.d("BaseTabItemView",
                            StringUtils2.newBuilder("------------------>setChecked: end, cost ")
                                    .append(System.currentTimeMillis() - begin).toString());
                }
                playAnimator(checkSet);
            } else if (checkedIcon != null && checkedIcon.get().getAlpha() == 1.0f) {
                // Re-selecting an already checked tab replays the bounce
                if (scaleOutSet == null) {
                    createScaleOutAnimator();
                }
                playAnimator(scaleOutSet);
            }
        } else if (tabItem.checked) {
            tabItem.checked = checked;
            // A fully opaque pressed icon means the tab shows its pressed image, so the fade-out
            // has to start from that icon instead of the checked one.
            if (pressedIcon == null || pressedIcon.get().getAlpha() != 1.0f) {
                if (uncheckSet != null) {
                    uncheckSet.cancel();
                    uncheckSet = null;
                }
                createUncheckAnimator();
                playAnimator(uncheckSet);
                return;
            }
            if (animSet != null) {
                animSet.cancel();
                animSet = null;
            }
            createPressedUncheckAnimator();
            playAnimator(animSet);
        }
    }

    /**
     * Cancels the set last started and, when it was checkSet or animSet, writes that set's end
     * values directly so an interrupted transition does not leave icons half faded; uncheck and
     * bounce sets get no such write. The new set is cancelled before start so a reused set such as
     * scaleOutSet restarts from its first frame. A null set just stops the current one.
     */
    public void playAnimator(Animator set) {
        if (currentAnimator != null) {
            currentAnimator.cancel();
            // Jump the interrupted animation to its final state
            if (currentAnimator == checkSet) {
                normalIcon.get().setAlpha(0.0f);
                checkedIcon.get().setAlpha(1.0f);
                checkedIcon.get().setScaleX(1.0f);
                checkedIcon.get().setScaleY(1.0f);
                if (textView != null) {
                    textView.setTextColor(getCheckedColor(tabItem,
                            SdkProvider.isNightMode()));
                }
            } else if (currentAnimator == animSet) {
                // Pressed-uncheck end state: pressed icon hidden, normal icon shown and checked
                // icon left at 0.9 scale, where the next check animation's 0.9 to 1.0 growth
                // begins.
                pressedIcon.get().setAlpha(0.0f);
                normalIcon.get().setAlpha(1.0f);
                checkedIcon.get().setScaleX(0.9f);
                checkedIcon.get().setScaleY(0.9f);
                if (textView != null) {
                    textView.setTextColor(getNormalColor(tabItem,
                            SdkProvider.isNightMode()));
                }
            }
        }
        if (set != null) {
            set.cancel();
            set.start();
            currentAnimator = set;
        }
    }

    /**
     * Tests a view-local point against the view's size grown by touchSlop2 on every side. With
     * width 100 and slop 8, x from -8 up to but not including 108 counts as inside.
     */
    public boolean isInTouchRange(float x, float y, float touchSlop2) {
        return x >= (-touchSlop2) && y >= (-touchSlop2) && x < ((float) (getRight() - getLeft())) + touchSlop2
                && y < ((float) (getBottom() - getTop())) + touchSlop2;
    }

    /**
     * Posted one second after ACTION_DOWN; if the finger is still down and in range it marks the
     * long press handled, then clicks an unchecked tab or replays the bounce on a checked one.
     */
    private final class CheckRunnable implements Runnable {

        @Override
        public void run() {
            if (BaseTabItemView.this.pressed) {
                BaseTabItemView.this.longPressHandled = true;
                if (!BaseTabItemView.this.tabItem.checked) {
                    BaseTabItemView.this.performClick();
                } else {
                    BaseTabItemView.this.setChecked(true);
                }
            }
        }
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        int i = 0;
        int action = event.getAction();
        switch (action) {
            // ACTION_DOWN: starts a press and schedules the runnable, created once and reused, for
            // one second later.
            case 0:
                this.pressed = true;
                this.longPressHandled = false;
                if (this.pressRunnable == null) {
                    this.pressRunnable = new CheckRunnable();
                }
                postDelayed(this.pressRunnable, 1000);
                i=1;
                break;
            // ACTION_UP: a press already dropped by drifting or cancelling yields nothing.
            // Otherwise, unless the long press fired, the pending runnable is removed and the tab
            // clicked, a checked tab first replaying its bounce through markChecked. A runnable
            // left posted after a drop finds pressed false and does nothing.
            case 1:
                if (!this.pressed) {
                    i=1;
                    break;
                } else if (!this.longPressHandled) {
                    if (this.pressRunnable != null) {
                        removeCallbacks(this.pressRunnable);
                    }
                    if (this.tabItem.checked) {
                        markChecked();
                    }
                    performClick();
                }
                this.pressed = false;
                i=1;
                break;
            // ACTION_MOVE: leaving the bounds plus touchSlop drops the press for good; moving back
            // in does not restore it.
            case 2:
                if (!isInTouchRange(event.getX(), event.getY(), (float) this.touchSlop) && this.pressed) {
                    this.pressed = false;
                }
                i=1;
                break;
            // Any other action, including ACTION_CANCEL, ends the press.
            default:
                this.pressed = false;
                i=1;
                break;
        }
        return i !=0;
    }

    /**
     * Grows the checked icon from 0.9 to 1.0 over 300 ms on both axes with the same interpolator
     * as the check animation, giving the bounce without touching alpha or colour.
     */
    public void createScaleOutAnimator() {
        ObjectAnimator checkScaleOutAnimatorX = ObjectAnimator.ofFloat(checkedIcon.get(), "scaleX", 0.9f, 1.0f);
        checkScaleOutAnimatorX.setDuration(300);
        checkScaleOutAnimatorX.setInterpolator(new AdHostTargetRunnable(0.3d, 4.0d, 0.8d, 3.0d));
        ObjectAnimator checkScaleOutAnimatorY = ObjectAnimator.ofFloat(checkedIcon.get(), "scaleY", 0.9f, 1.0f);
        checkScaleOutAnimatorY.setDuration(300);
        checkScaleOutAnimatorY.setInterpolator(new AdHostTargetRunnable(0.3d, 4.0d, 0.8d, 3.0d));
        scaleOutSet = new AnimatorSet();
        scaleOutSet.playTogether(checkScaleOutAnimatorX, checkScaleOutAnimatorY);
    }

    /**
     * Reads the item's own colour for the state and mode: checked night from height, unchecked
     * night from layoutResId, checked day from width, unchecked day from normalColor. Callers
     * treat 0 as absent and fall back to resource colours.
     */
    public final int getTabTextColorState(TabItemInfo item, boolean nightMode) {
        if (nightMode) {
            return item.checked ? item.height : item.layoutResId;
        }
        return item.checked ? item.width :  item.normalColor;
    }

    public final void setTabTextColor(TabItemInfo item, boolean nightMode) {
        if (textView != null && item != null) {
            // Own colours apply only when item.enabled is true and the current state's value is
            // non-zero; otherwise checkedColor or contentResId is resolved through
            // NovelUtils.getColor.
            if (item.enabled && getTabTextColorState(item, nightMode) != 0) {
                if (DEBUG) {
                    Log.d("BaseTabItemView", "------------------>setTabTextColor: 生效运营文字颜色");
                }
                textView.setTextColor(getTabTextColorState(item, nightMode));
            } else {
                textView.setTextColor(NovelUtils.getColor(item.checked ? item.checkedColor : item.contentResId));
            }
        }
    }

    /**
     * Gives the checked colour used as an animation endpoint; a null item yields 0. The own-colour
     * test reads the field for the item's current checked state, while the value returned is
     * always a checked one.
     */
    public final int getCheckedColor(TabItemInfo item, boolean nightMode) {
        if (item == null) {
            return 0;
        }
        if (item.enabled && getTabTextColorState(item, nightMode) != 0) {
            if (DEBUG) {
                Log.d("BaseTabItemView", "------------------>getTabCheckedColor: 获取运营文字选中态颜色");
            }
            return nightMode ? item.height : item.width;
        }
        return NovelUtils.getColor(item.checkedColor);
    }

    /**
     * Mirror of getCheckedColor for the unchecked colour, falling back to contentResId.
     */
    public final int getNormalColor(TabItemInfo item, boolean nightMode) {
        if (item == null) {
            return 0;
        }
        if (item.enabled && getTabTextColorState(item, nightMode) != 0) {
            if (DEBUG) {
                Log.d("BaseTabItemView", "------------------>getTabNormalColor: 获取运营文字正常颜色");
            }
            return nightMode ? item.layoutResId : item.normalColor;
        }
        return NovelUtils.getColor(item.contentResId);
    }

    /**
     * Fades normal out and checked in over 80 ms while the checked icon grows from 0.9 to 1.0 over
     * 300 ms and the text colour moves from normal to checked over 200 ms, all started together.
     * Colours and night mode are read once here, when the set is built.
     */
    public void createCheckAnimator() {
        ObjectAnimator checkNormalAnimator = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", 1.0f, 0.0f);
        checkNormalAnimator.setDuration(80);
        ObjectAnimator checkCheckedAnimator = ObjectAnimator.ofFloat(checkedIcon.get(), "alpha", 0.0f, 1.0f);
        checkCheckedAnimator.setDuration(80);
        ObjectAnimator checkScaleInAnimatorX = ObjectAnimator.ofFloat(checkedIcon.get(), "scaleX", 0.9f, 1.0f);
        checkScaleInAnimatorX.setDuration(300);
        checkScaleInAnimatorX.setInterpolator(new AdHostTargetRunnable(0.3d, 4.0d, 0.8d, 3.0d));
        ObjectAnimator checkScaleInAnimatorY = ObjectAnimator.ofFloat(checkedIcon.get(), "scaleY", 0.9f, 1.0f);
        checkScaleInAnimatorY.setDuration(300);
        checkScaleInAnimatorY.setInterpolator(new AdHostTargetRunnable(0.3d, 4.0d, 0.8d, 3.0d));
        checkSet = new AnimatorSet();
        checkSet.playTogether(checkNormalAnimator, checkCheckedAnimator, checkScaleInAnimatorX, checkScaleInAnimatorY,
                createColorAnimator(getNormalColor(tabItem, SdkProvider.isNightMode()),
                        getCheckedColor(tabItem, SdkProvider.isNightMode())));
    }

    /**
     * Reverse fade over 200 ms; the checked icon's shrink to 0.9 waits 300 ms and lasts 1 ms, so
     * it lands after the icon is invisible and leaves it at the scale the next check starts from.
     */
    public void createUncheckAnimator() {
        ObjectAnimator uncheckNormalAnimator = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", 0.0f, 1.0f);
        uncheckNormalAnimator.setDuration(200);
        ObjectAnimator uncheckCheckedAnimator = ObjectAnimator.ofFloat(checkedIcon.get(), "alpha", 1.0f, 0.0f);
        uncheckCheckedAnimator.setDuration(200);
        ObjectAnimator uncheckScaleOutAnimatorX = ObjectAnimator.ofFloat(checkedIcon.get(), "scaleX", 1.0f, 0.9f);
        uncheckScaleOutAnimatorX.setStartDelay(300);
        uncheckScaleOutAnimatorX.setDuration(1);
        ObjectAnimator uncheckScaleOutAnimatorY = ObjectAnimator.ofFloat(checkedIcon.get(), "scaleY", 1.0f, 0.9f);
        uncheckScaleOutAnimatorY.setStartDelay(300);
        uncheckScaleOutAnimatorY.setDuration(1);
        uncheckSet = new AnimatorSet();
        uncheckSet.playTogether(uncheckNormalAnimator, uncheckCheckedAnimator, uncheckScaleOutAnimatorX, uncheckScaleOutAnimatorY,
                createColorAnimator(getCheckedColor(tabItem, SdkProvider.isNightMode()),
                        getNormalColor(tabItem, SdkProvider.isNightMode())));
    }

    /**
     * Same timing as the plain uncheck but fades the pressed icon out instead of the checked one.
     * With no pressed icon nothing is built and animSet stays as it was.
     */
    public void createPressedUncheckAnimator() {
        if (pressedIcon == null) {
            return;
        }
        ObjectAnimator checkNormalAnimator = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", 0.0f, 1.0f);
        checkNormalAnimator.setDuration(200);
        ObjectAnimator checkCheckedAnimator = ObjectAnimator.ofFloat(pressedIcon.get(), "alpha", 1.0f, 0.0f);
        checkCheckedAnimator.setDuration(200);
        ObjectAnimator checkScaleOutAnimatorX = ObjectAnimator.ofFloat(checkedIcon.get(), "scaleX", 1.0f, 0.9f);
        checkScaleOutAnimatorX.setStartDelay(300);
        checkScaleOutAnimatorX.setDuration(1);
        ObjectAnimator checkScaleOutAnimatorY = ObjectAnimator.ofFloat(checkedIcon.get(), "scaleY", 1.0f, 0.9f);
        checkScaleOutAnimatorY.setStartDelay(300);
        checkScaleOutAnimatorY.setDuration(1);
        animSet = new AnimatorSet();
        animSet.playTogether(checkNormalAnimator, checkCheckedAnimator, checkScaleOutAnimatorX, checkScaleOutAnimatorY,
                createColorAnimator(getCheckedColor(tabItem, SdkProvider.isNightMode()),
                        getNormalColor(tabItem, SdkProvider.isNightMode())));
    }

    /**
     * Interpolates two packed ARGB ints over 200 ms; each frame goes to an AdViewRunnable listener
     * bound to this view.
     */
    public final ValueAnimator createColorAnimator(int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), start, end);
        valueAnimator.addUpdateListener(new AdViewRunnable(this));
        valueAnimator.setDuration(200);
        return valueAnimator;
    }

    public TabItemInfo getTabItem() {
        return tabItem;
    }

    public void setTabTitle(String title) {
        if (textView != null) {
            textView.setText(title);
        }
    }

    /**
     * Returns its argument so the assignment can be used inside an expression.
     */
    public static boolean setLongPressHandled(BaseTabItemView view, boolean handled) {
        view.longPressHandled = handled;
        return handled;
    }

    public static boolean isPressed(BaseTabItemView view) {
        return view.pressed;
    }

    public static TextView getTextView(BaseTabItemView view) {
        return view.textView;
    }

    public static void applyTabTextColor(BaseTabItemView view, TabItemInfo item, boolean nightMode) {
        view.setTabTextColor(item, nightMode);
    }
}
