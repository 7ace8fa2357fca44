package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.baidu.searchbox.reader.view.BMenuView;

import app.reader.menu2.MenuHideCleanupListener;
import app.reader.menu2.MenuShowAnimationListener;

/**
 * Base of the lite reader's menus: a dimming mask over the page and the menu's bar (built once by
 * {@link #createMenuView()}) that slides in from the bottom on {@link #show()} and out again on
 * {@link #hide()} or a tap on the mask. The animation listeners move its state.
 */
public abstract class NABaseMenuView extends FrameLayout {

    public static final long ANIMATION_DURATION = 200L;

    public enum MenuState {
        OnHide,
        OnShow,
        OnAnimation
    }

    private MenuState state = MenuState.OnHide;
    private final View maskView;
    private final View menuView;
    private BMenuView.OnMenuVisibilityChangeListener visibilityListener;

    public NABaseMenuView(Context context) {
        super(context);
        maskView = new View(context);
        maskView.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        maskView.setVisibility(View.INVISIBLE);
        maskView.setOnClickListener(v -> hide());
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menuView = createMenuView();
        menuView.setVisibility(View.GONE);
        menuView.setClickable(true);
        addView(menuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setVisibility(View.GONE);
    }

    /** The menu's bar, built once when the menu is made. */
    protected abstract View createMenuView();

    public void show() {
        if (state != MenuState.OnHide) {
            return;
        }
        setVisibility(View.VISIBLE);
        menuView.setVisibility(View.VISIBLE);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(ANIMATION_DURATION);
        in.setAnimationListener(new MenuShowAnimationListener(this));
        menuView.startAnimation(in);
        if (visibilityListener != null) {
            visibilityListener.onMenuVisibilityChanged(true);
        }
    }

    public void hide() {
        if (state != MenuState.OnShow) {
            return;
        }
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        out.setDuration(ANIMATION_DURATION);
        out.setAnimationListener(new MenuHideCleanupListener(this));
        menuView.startAnimation(out);
    }

    /** The menu is about to come in: it and its mask show. */
    public void prepareShow() {
        setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
    }

    /** Shown, or on its way in or out. */
    public boolean isShowing() {
        return state != MenuState.OnHide;
    }

    public MenuState getState() {
        return state;
    }

    /** Called once the show or hide animation has ended, after the state is set. */
    protected void onAnimationFinished() {
    }

    /** The hide animation ended: the bar leaves the screen and the listener is told. */
    public void onMenuHidden() {
        menuView.clearAnimation();
        menuView.setVisibility(View.GONE);
        setVisibility(View.GONE);
        if (visibilityListener != null) {
            visibilityListener.onMenuVisibilityChanged(false);
        }
    }

    /** Clears what the menu showed while open; menus with such parts override it. */
    public void resetMenuState() {
    }

    public void setOnMenuVisibilityChangeListener(BMenuView.OnMenuVisibilityChangeListener listener) {
        this.visibilityListener = listener;
    }

    public static void setState(NABaseMenuView menuView, MenuState state) {
        menuView.state = state;
    }

    public static View getMaskView(NABaseMenuView menuView) {
        return menuView.maskView;
    }

    public static void onAnimationFinished(NABaseMenuView menuView) {
        menuView.onAnimationFinished();
    }
}
