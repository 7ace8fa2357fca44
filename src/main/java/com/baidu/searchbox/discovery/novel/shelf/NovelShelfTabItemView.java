/*
 * A tab-bar item for a novel shelf that shows a title plus normal, selected and optional loading
 * icons, and switches between them when the tab is checked or unchecked. bindTabItem must run
 * first, because the icon, color and animation methods read tabItem, normalIcon and selectedIcon.
 * A change of checked state runs through applyChecked, which rebuilds a zero-duration AnimatorSet
 * that cross-fades icon alpha and hands it to switchAnimator. switchAnimator cancels the previous
 * animator and snaps its end state. Touches post a one-second long-press runnable and click on
 * release. While the view is attached, a ReaderUtils observer reapplies the text color and icon
 * drawables whenever its callback fires.
 */
package com.baidu.searchbox.discovery.novel.shelf;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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

import app.anim.layer.PluginParams;
import app.ad.inner.novel.theme.StateCallback;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.config.SdkProvider;
import app.novel.shelf.tab.LazyTabIconView;
import app.novel.shelf.tab.LazyTabLoadingView;
import app.novel.shelf.tab.AdHolder;
import app.browser.kernel.ReaderUtils;
import tabhost.TabItemInfo;
import tabhost.ViewRef;

import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.TabItemViewLayout;
import com.example.novelaarmerge.R;

public class NovelShelfTabItemView extends TabItemViewLayout {
    /**
     * Controls the Log.d calls in applyTextColor, the two color getters and applyChecked.
     */
    public static final boolean DEBUG = PluginParams.isReady;

    /**
     * Set on ACTION_DOWN and cleared by a move outside the slop, by ACTION_UP or by any other
     * action. LongPressRunnable acts only while this is true.
     */
    public boolean pressed;
    /**
     * Pixel threshold from ViewConfiguration, passed to isWithinTouchSlop on every move event.
     */
    public int touchSlop;
    /**
     * Set when LongPressRunnable fires, so the following ACTION_UP skips its own click.
     */
    public boolean longPressTriggered;
    public Context context;

    public TabItemInfo tabItem;
    public TextView titleView;
    /**
     * Each set is rebuilt by its play*Animation method. switchAnimator compares the running
     * animator by identity with checkedAnimatorSet and loadingAnimatorSet to decide which end
     * state to restore.
     */
    public AnimatorSet uncheckedAnimatorSet;
    public AnimatorSet checkedAnimatorSet;
    public AnimatorSet loadingAnimatorSet;
    public AnimatorSet idleAnimatorSet;

    /**
     * Holders whose get() returns the ImageView. They are created in bindTabItem, and updateIcons
     * and the animation builders dereference them without null checks.
     */
    public ViewRef<ImageView> normalIcon;
    public ViewRef<ImageView> selectedIcon;
    /**
     * Non-null only when the item was bound with hasLoading true.
     */
    public ViewRef<ImageView> loadingIcon;

    public TabBadge badge;

    public LongPressRunnable longPressRunnable;

    /**
     * The animator most recently started by switchAnimator, which cancels it on the next switch.
     */
    public Animator currentAnimator;

    public NovelShelfTabItemView(Context context) {
        this(context, null, 0);
        this.context = context;
    }

    public NovelShelfTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public NovelShelfTabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // Touch slop scaled for screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Lets child views draw into this view's padding area.
        setClipToPadding(false);
    }

    /**
     * Binds the tab item without a loading icon.
     * @param tabItem bean
     */
    public void bind(TabItemInfo tabItem) {
        bindTabItem(tabItem, false);
    }

    public void bindTabItem(TabItemInfo tabItem, boolean hasLoading) {
        // Inflates on every call, before the null check, so the title view exists even when
        // tabItem is null.
        LayoutInflater.from(getContext()).inflate(R.layout.novel_home_tab_item_layout_b, this, true);
        titleView = findViewById(R.id.home_tab_item_textview);

        // With a null item the icon holders stay unset and any previously bound tabItem is kept.
        if (tabItem == null) {
            return;
        }

        this.tabItem = tabItem;
        if (titleView != null) {
            titleView.setText(tabItem.title);
            applyTextColor(this.tabItem, SdkProvider.isNightMode());
        }

        normalIcon = new LazyTabIconView(this, tabItem);
        selectedIcon = new AdHolder(this, tabItem);
        if (hasLoading) {
            loadingIcon = new LazyTabLoadingView(this);
        }
        // Only the icon matching the checked state is made opaque here. The other icon's alpha is
        // left as it is.
        if (this.tabItem.checked) {
            selectedIcon.get().setAlpha(1.0f);
        } else {
            normalIcon.get().setAlpha(1.0f);
        }
    }

    @Override
    public void onAttachedToWindow() 
    {
        super.onAttachedToWindow();

        // The observer is keyed by this view and removed in onDetachedFromWindow, so every attach
        // registers it again.
        ReaderUtils.addObserver(this, new StateCallback() {
            @Override
            public void onStateChanged(boolean isPrivacyAgreed) {
                final TabBadge curBadge = badge;
                if (curBadge != null) {
                    // The badge is refreshed only when its count is zero.
                    if (curBadge.badgeCount == 0) {
                        curBadge.updateBadge();
                    }
                }

                // With these sets dropped, switchAnimator's identity checks no longer match the
                // animator that is running, so the next switch only cancels it and skips the
                // end-state snap.
                checkedAnimatorSet = null;
                uncheckedAnimatorSet = null;
                loadingAnimatorSet = null;

                if (tabItem != null) {
                    applyTextColor(tabItem, isPrivacyAgreed);
                    // Enabled items take drawables from the item's fields, chosen by the callback
                    // flag. Disabled items load them from resource ids, and only in that branch is
                    // the loading icon reset.
                    if (tabItem.enabled) {
                        if (isPrivacyAgreed) {
                            if (selectedIcon != null) {
                                selectedIcon.get().setImageDrawable(tabItem.unselectedIcon);
                            }
                            if (normalIcon != null) {
                                normalIcon.get().setImageDrawable(tabItem.selectedIcon);
                            }
                        } else {
                            if (selectedIcon != null) {
                                selectedIcon.get().setImageDrawable(tabItem.pressedIcon);
                            }
                            if (normalIcon != null) {
                                normalIcon.get().setImageDrawable(tabItem.disabledIcon);
                            }
                        }
                    } else {
                        if (selectedIcon != null) {
                            selectedIcon.get().setImageDrawable(NovelUtils.getDrawable(tabItem.selectedIconResId));
                        }
                        if (normalIcon != null) {
                            normalIcon.get().setImageDrawable(NovelUtils.getDrawable(tabItem.iconResId));
                        }
                        if (loadingIcon != null) {
                            loadingIcon.get().setImageDrawable(context.getResources().getDrawable(R.drawable.novel_home_tab_loading));
                        }
                    }
                }


            }
        });
    }

    @Override
    public void onDetachedFromWindow() 
    {
        super.onDetachedFromWindow();
        // Pairs with the addObserver call in onAttachedToWindow.
        ReaderUtils.removeObserver(this);
    }
    /**
     * Long press Runnable
     */
    private final class LongPressRunnable implements Runnable {

        @Override
        public void run() {
            if (pressed) {
                longPressTriggered = true;
                if (!tabItem.checked) {
                    performClick();
                } else {
                    applyChecked(true);
                }
            }
        }
    }

    // Checks this tab.
    public void checkOnLongPress() {
        applyChecked(true);
    }

    /**
     * Sets the tab icons from the tab item.
     *
     * @param tabItem current tab item
     */
    public void updateIcons(TabItemInfo tabItem) {
        if (tabItem.enabled) {
            if (SdkProvider.isNightMode()) {
                normalIcon.get().setImageDrawable(tabItem.selectedIcon);
                selectedIcon.get().setImageDrawable(tabItem.unselectedIcon);
            } else {
                normalIcon.get().setImageDrawable(tabItem.disabledIcon);
                selectedIcon.get().setImageDrawable(tabItem.pressedIcon);
            }
        } else {
            normalIcon.get().setImageDrawable(NovelUtils.getDrawable(tabItem.iconResId));
            selectedIcon.get().setImageDrawable(NovelUtils.getDrawable(tabItem.selectedIconResId));
        }
    }

    /**
     * Applies the title color for the tab item.
     */
    public final void applyTextColor(TabItemInfo tabItem, boolean isPrivacyAgreed) {
        if (titleView == null || tabItem == null) {
            return;
        }

        // A non-zero resolved value is used directly as a color int, and only for enabled items.
        // Otherwise the color falls back to the checkedColor or contentResId resource. For
        // example, an enabled, checked item whose resolved field is 0 gets checkedColor.
        int effectiveColor = resolveTextColor(tabItem, isPrivacyAgreed);
        if (tabItem.enabled && effectiveColor != 0) {
            if (DEBUG) {
                Log.d("BaseTabItemView", "------------------>setTabTextColor: \u751f\u6548\u8fd0\u8425\u6587\u5b57\u989c\u8272");
            }
            titleView.setTextColor(effectiveColor);
        } else if (tabItem.checked) {
            titleView.setTextColor(NovelUtils.getColor(tabItem.checkedColor));
        } else {
            titleView.setTextColor(NovelUtils.getColor(tabItem.contentResId));
        }
    }

    /**
     * Chooses one of four item fields: flag true and checked gives height, true and unchecked
     * gives layoutResId, false and checked gives width, and false and unchecked gives normalColor.
     * Zero is treated by callers as no override.
     */
    public final int resolveTextColor(TabItemInfo tabItem, boolean isPrivacyAgreed) {
        int effectiveColor;
        if (isPrivacyAgreed) {
            effectiveColor = tabItem.checked ? tabItem.height : tabItem.layoutResId;
        } else {
            effectiveColor = tabItem.checked ? tabItem.width : tabItem.normalColor;
        }
        return effectiveColor;
    }

    /**
     * Does nothing before bindTabItem has found the title view.
     */
    public void setTitle(String title) {
        if(titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Empty hook. Nothing in this class calls it.
     */
    public void onEnabledChanged(boolean isEnabled) {
    }

    /**
     * Builds the animator that hides the loading icon.
     */
    public void playLoadingAnimation() {
        if (loadingIcon == null) {
            return;
        }
        ObjectAnimator loadingShow = ObjectAnimator.ofFloat(normalIcon.get(), "alpha",
                new float[] { 0.0f, 1.0f });
        loadingShow.setDuration(0);
        ObjectAnimator loadingHide = ObjectAnimator.ofFloat(loadingIcon.get(), "alpha", new float[]{
                1.0f, 0.0f});
        loadingHide.setDuration(0);

        loadingAnimatorSet = new AnimatorSet();
        loadingAnimatorSet.playTogether(loadingShow, loadingHide);
    }

    /**
     * Empty, so idleAnimatorSet stays null. The idle branch of applyChecked then calls
     * switchAnimator(null), which only cancels and snaps the current animator.
     */
    public void ensureIdleAnimator() {
    }

    /**
     * 动画执行器
     * @param current 当前动画
     */
    public void switchAnimator(Animator current) {
        // The end state is restored by hand after the cancel. The checked set leaves the selected
        // icon opaque at scale 1 with the checked color. The loading set leaves the normal icon
        // visible, the loading icon hidden and the selected icon at scale 0.9. Any other animator
        // is only canceled.
        if (currentAnimator != null) {
            currentAnimator.cancel();
            if (currentAnimator == checkedAnimatorSet) {
                normalIcon.get().setAlpha(0f);
                selectedIcon.get().setAlpha(1f);
                selectedIcon.get().setScaleX(1f);
                selectedIcon.get().setScaleY(1f);
                if (titleView != null) {
                    titleView.setTextColor(getTabCheckedColor());
                }

            } else if (currentAnimator == loadingAnimatorSet) {
                loadingIcon.get().setAlpha(0f);
                normalIcon.get().setAlpha(1f);
                selectedIcon.get().setScaleX(.9f);
                selectedIcon.get().setScaleY(.9f);
                if (titleView != null) {
                    titleView.setTextColor(getTabNormalColor());
                }
            }
        }

        // Canceling before start makes a reused instance begin again. A null argument leaves
        // currentAnimator pointing at the animator just canceled.
        if (current != null) {
            current.cancel();
            current.start();
            currentAnimator = current;
        }
    }

    /**
     * badgeCount is read by the attach observer and zeroed by hideBadge. badgeVisible and
     * badgeView decide whether hideBadge hides a view.
     */
    protected abstract class TabBadge {

        public int badgeCount;
        public boolean badgeVisible;
        public BadgeView badgeView;
        @SuppressLint("PrivateResource")
        public abstract void updateBadge();
    }

    /**
     * Mirrors playCheckAnimation: the normal icon goes from alpha 0 to 1 and the selected icon
     * from 1 to 0, instantly.
     */
    public void playUncheckAnimation() {
        ObjectAnimator normalShow = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", new float[] {
                0.0f, 1.0f });
        normalShow.setDuration(0);
        ObjectAnimator checkHide = ObjectAnimator.ofFloat(selectedIcon.get(), "alpha", new float[] {
                1.0f, 0.0f });
        checkHide.setDuration(0);

        uncheckedAnimatorSet = new AnimatorSet();
        uncheckedAnimatorSet.playTogether(normalShow, checkHide);
    }

    /**
     * The normal icon goes from alpha 1 to 0 and the selected icon from 0 to 1, instantly. It is
     * started later by switchAnimator.
     */
    public void playCheckAnimation() {
        ObjectAnimator normalHide = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", new float[] {
                1.0f, 0.0f });
        normalHide.setDuration(0);
        ObjectAnimator checkShow = ObjectAnimator.ofFloat(selectedIcon.get(), "alpha", new float[] {
                0.0f, 1.0f });
        checkShow.setDuration(0);

        checkedAnimatorSet = new AnimatorSet();
        checkedAnimatorSet.playTogether(normalHide, checkShow);
    }

    public Drawable getDrawable(int resid) {
        // Uses the constructor's context and the one-argument Resources.getDrawable.
        return context.getResources().getDrawable(resid);
    }

    public TabItemInfo getTabItem() {
        return tabItem;
    }

    /**
     * Uses only the resource colors and ignores the resolved override fields. It needs titleView
     * and tabItem to be non-null.
     */
    public void setTextColorForState(boolean checked) {
        if (checked) {
            titleView.setTextColor(NovelUtils.getColor(tabItem.checkedColor));
        } else {
            titleView.setTextColor(NovelUtils.getColor(tabItem.contentResId));
        }
    }

    /**
     * Used when switchAnimator snaps the checked state. For an enabled item with a non-zero
     * resolved value it returns height or width by the night-mode flag. Otherwise it returns the
     * checkedColor resource, and 0 when no item is bound.
     */
    private int getTabCheckedColor() {
        boolean isPrivacyAgreed = SdkProvider.isNightMode();
        if (tabItem != null) {
            if (tabItem.enabled) {
                int effectiveColor = resolveTextColor(tabItem, isPrivacyAgreed);
                if (effectiveColor != 0) {
                    if (DEBUG) {
                        Log.d("BaseTabItemView", "------------------>getTabCheckedColor: \u83b7\u53d6\u8fd0\u8425\u6587\u5b57\u9009\u4e2d\u6001\u989c\u8272");
                    }
                    return isPrivacyAgreed ? tabItem.height : tabItem.width;
                }
            }
            return NovelUtils.getColor(tabItem.checkedColor);
        }
        return 0;
    }

    /**
     * Counterpart for the normal state: it returns layoutResId or normalColor by the flag, and
     * otherwise the contentResId resource.
     */
    private int getTabNormalColor() {
        boolean isPrivacyAgreed = SdkProvider.isNightMode();
        if (tabItem != null) {
            if (tabItem.enabled) {
                int effectiveColor = resolveTextColor(tabItem, isPrivacyAgreed);
                if (effectiveColor != 0) {
                    if (DEBUG) {
                        Log.d("BaseTabItemView", "------------------>getTabNormalColor: \u83b7\u53d6\u8fd0\u8425\u6587\u5b57\u6b63\u5e38\u989c\u8272");
                    }
                    return isPrivacyAgreed ? tabItem.layoutResId : tabItem.normalColor;
                }
            }
            return NovelUtils.getColor(tabItem.contentResId);
        }
        return 0;
    }

    public void refreshTextColor(TabItemInfo tabItem) {
        if (tabItem == null) {
            return;
        }
        applyTextColor(tabItem, SdkProvider.isNightMode());
    }

    /**
     * Switches the checked state of this tab with an animation.
     *
     * @param isChecked new checked state
     */
    public final void applyChecked(boolean isChecked) {
        if (isChecked && !tabItem.checked) {
            tabItem.checked = true;
            if (DEBUG) Log.d("BaseTabItemView", "------------------>setChecked: begin ");
            // The timestamp feeds only the debug log of build cost.
            long start = System.currentTimeMillis();
            if (checkedAnimatorSet != null) {
                checkedAnimatorSet.cancel();
                checkedAnimatorSet = null;
            }
            playCheckAnimation();
            if (DEBUG) Log.d("BaseTabItemView", "------------------>setChecked: end, cost " + (System.currentTimeMillis() - start));
            switchAnimator(checkedAnimatorSet);
        } else if (isChecked) {
            // Takes the idle path only when the selected icon is fully opaque.
            if (selectedIcon == null || selectedIcon.get().getAlpha() != 1.0f) {
                return;
            }
            if (idleAnimatorSet == null) {
                ensureIdleAnimator();
            }
            switchAnimator(idleAnimatorSet);
        } else if (tabItem.checked) {
            tabItem.checked = false;

            // If the loading icon is showing, unchecking hides it in favor of the normal icon
            // instead of cross-fading from the selected icon.
            if (loadingIcon != null && loadingIcon.get().getAlpha() == 1.0f) {
                if (loadingAnimatorSet != null) {
                    loadingAnimatorSet.cancel();
                    loadingAnimatorSet = null;
                }
                playLoadingAnimation();
                switchAnimator(loadingAnimatorSet);

            } else {
                if (uncheckedAnimatorSet != null) {
                    uncheckedAnimatorSet.cancel();
                    uncheckedAnimatorSet = null;
                }
                playUncheckAnimation();
                switchAnimator(uncheckedAnimatorSet);
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {

        // Returns true for every event, so this view receives the rest of each gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                longPressTriggered = false;
                if (longPressRunnable == null) {
                    longPressRunnable = new LongPressRunnable();
                }
                // The long-press delay is fixed at 1000 ms.
                postDelayed(longPressRunnable, 1000);
                break;
            case MotionEvent.ACTION_MOVE:
                // Coordinates are relative to this view. Leaving the slop clears pressed but
                // leaves the runnable posted; when it runs, it finds pressed false and does
                // nothing.
                if (!isWithinTouchSlop(event.getX(), event.getY(), touchSlop)) {
                    // Moving outside the slop cancels the press
                    pressed = false;
                }
                break;
            // Without a long press, the pending runnable is removed. A checked tab first takes the
            // idle path, and then the click fires. After a long press, release only clears
            // pressed.
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    if (!longPressTriggered) {
                        if (longPressRunnable != null) {
                            removeCallbacks(longPressRunnable);
                        }
                        if (tabItem.checked) {
                            checkOnLongPress();
                        }
                        performClick();
                    }
                    pressed = false;
                }
                break;
            // Covers ACTION_CANCEL and any other action.
            default:
                pressed = false;
                break;
        }
        return true;
    }

    /**
     * 判断触摸的View内的相对XY值（应该是0~w;0~h）是否在滑动范围之内
     * @param slop 滑动阈值,范围-slop ~ slop
     */
    public boolean isWithinTouchSlop(float x, float y, float slop) {
        return x >= -slop && y >= -slop && x < getRight() - getLeft() + slop
                && y < getBottom() - getTop() + slop;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Typed variant that accepts only TabClickListener subclasses.
     */
    public void setClickListenerInternal(TabClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * The count is zeroed whenever a badge exists, but the view is hidden only if badgeVisible is
     * set and badgeView is non-null. badgeVisible itself is left unchanged.
     */
    public void hideBadge() {
        if (badge == null) {
            return;
        }
        badge.badgeCount = 0;
        if (badge.badgeVisible && badge.badgeView != null) {
            badge.badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Abstract listener type taken by setClickListenerInternal.
     */
    public abstract static class TabClickListener implements OnClickListener {
    }

}
