package com.baidu.searchbox.reader.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import app.reader.menu.ColorFadeUpdateListener;
import app.reader.menu.MenuAnimationListener;
import app.reader.menu.MenuAnimationListener2;

/**
 * Base of the reader's menus: a full-size layer over the page whose content (built once by
 * {@link #createContentView()}) slides in from the bottom while the layer fades to a dim colour,
 * and slides out again on {@link #hide()} or a tap outside it. It keeps the menu's state (hidden,
 * animating, shown), its day/night theme and the listeners the menu controller hands it.
 */
public abstract class BMenuView extends FrameLayout {

    public static final long ANIMATION_DURATION = 200L;

    public enum ThemeMode {
        Day,
        Night
    }

    public enum MenuState {
        Hide,
        Show,
        Animation
    }

    /** A menu item (by its index or code) was chosen. */
    public interface ChapterSelectListener {
        void onMenuItemClick(int index);
    }

    /** Told when the menu is hidden or its showing ends. */
    public interface MenuListener {
        void onMenuDismiss();
    }

    /** Refreshes the menu controller once a menu is hidden and no other waits. */
    public interface OnReadyListener {
        void refresh();
    }

    /** Told when the menu starts to hide. */
    public interface AdViewRunnable {
        void onDismiss();
    }

    public interface OnMenuVisibilityChangeListener {
        void onMenuVisibilityChanged(boolean visible);
    }

    public interface SeekListener extends SeekBar.OnSeekBarChangeListener {
    }

    private final View menuContent;
    private final View headerView;
    private MenuState menuState = MenuState.Hide;
    private boolean animating;
    private ThemeMode themeMode = ThemeMode.Day;
    private ChapterSelectListener selectListener;
    private MenuListener menuListener;
    private OnReadyListener refresher;
    private AdViewRunnable dismissListener;
    private OnMenuVisibilityChangeListener visibilityListener;
    private BMenuView pendingMenu;
    private ValueAnimator fadeAnimator;

    public BMenuView(Context context) {
        super(context);
        menuContent = createContentView();
        if (menuContent != null) {
            menuContent.setVisibility(View.GONE);
            int height = getPreferredHeight();
            addView(menuContent, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    height > 0 ? height : LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        headerView = getHeaderView();
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
            addView(headerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    /** The menu's content, built once when the menu is made. */
    public abstract View createContentView();

    /** The content's height; 0 or less lets it wrap its content. */
    public abstract int getPreferredHeight();

    /** A bar shown at the top while the menu is, or null. */
    public View getHeaderView() {
        return null;
    }

    /** Called each time before the menu shows (after {@link #onShow()}'s theme checks). */
    public void onStart() {
    }

    /** Called each time the menu is about to show. */
    public void onShow() {
    }

    /** Called once the show animation has ended. */
    public void onMenuShown() {
    }

    /** Called when the menu leaves the window. */
    public void onDetach() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        if (menuContent != null) {
            menuContent.clearAnimation();
        }
        animating = false;
    }

    /** Brings the menu's content up to date; menus with changing content override it. */
    public void scheduleRefresh() {
    }

    public static void updateMenu(BMenuView menuView) {
        menuView.scheduleRefresh();
    }

    public void show() {
        if (menuState != MenuState.Hide || animating || menuContent == null) {
            return;
        }
        onShow();
        onStart();
        animating = true;
        setVisibility(View.VISIBLE);
        menuContent.setVisibility(View.VISIBLE);
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(ANIMATION_DURATION);
        in.setAnimationListener(new MenuAnimationListener2(this));
        menuContent.startAnimation(in);
        fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeAnimator.setDuration(ANIMATION_DURATION);
        fadeAnimator.addUpdateListener(new ColorFadeUpdateListener(this));
        fadeAnimator.start();
        if (visibilityListener != null) {
            visibilityListener.onMenuVisibilityChanged(true);
        }
    }

    public void hide() {
        if (menuState != MenuState.Show || animating || menuContent == null) {
            return;
        }
        animating = true;
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        setBackgroundColor(0);
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        out.setDuration(ANIMATION_DURATION);
        out.setAnimationListener(new MenuAnimationListener(this));
        menuContent.startAnimation(out);
        if (visibilityListener != null) {
            visibilityListener.onMenuVisibilityChanged(false);
        }
    }

    /** The menu is moving in or out. */
    public boolean isAnimating() {
        return animating;
    }

    public boolean isShowing() {
        return menuState == MenuState.Show;
    }

    public MenuState getMenuState() {
        return menuState;
    }

    /** While shown, a tap outside the content hides the menu; while hidden, touches pass on. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (menuState == MenuState.Hide) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && menuState == MenuState.Show) {
            hide();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetach();
    }

    public ThemeMode getThemeMode() {
        return themeMode;
    }

    public void setThemeMode(ThemeMode mode) {
        if (mode != null) {
            themeMode = mode;
        }
    }

    public void toggleThemeMode() {
        themeMode = themeMode == ThemeMode.Day ? ThemeMode.Night : ThemeMode.Day;
    }

    public void setMenuListener(ChapterSelectListener listener) {
        this.selectListener = listener;
    }

    public ChapterSelectListener getSelectListener() {
        return selectListener;
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    public void setRefresher(OnReadyListener refresher) {
        this.refresher = refresher;
    }

    public void setOnDismissListener(AdViewRunnable listener) {
        this.dismissListener = listener;
    }

    public void setOnMenuVisibilityChangeListener(OnMenuVisibilityChangeListener listener) {
        this.visibilityListener = listener;
    }

    // ---- the state the animation listeners move ----

    public static void setMenuState(BMenuView menuView, MenuState state) {
        menuView.menuState = state;
    }

    public static View getContentView(BMenuView menuView) {
        return menuView.menuContent;
    }

    public static MenuListener getMenuListener(BMenuView menuView) {
        return menuView.menuListener;
    }

    public static OnReadyListener getRefresher(BMenuView menuView) {
        return menuView.refresher;
    }

    /** A menu waiting to show once this one is hidden, or null. */
    public static BMenuView getPendingMenu(BMenuView menuView) {
        return menuView.pendingMenu;
    }

    public static void setAnimating(BMenuView menuView, boolean animating) {
        menuView.animating = animating;
    }
}
