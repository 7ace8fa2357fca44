/*
 * Full-screen popup that slides a menu up from the bottom over a fading mask, and slides it back
 * down when closed. The constructor inflates the layout and calls the subclass's createMenuView,
 * so a subclass must cope with that call before its own constructor body runs. show places the
 * window, then starts the show animation at once or, if the content has no height yet, after the
 * first layout through OneShotLayoutListener. Closing through dismiss, a mask click or a cancel or
 * close click runs a hide animation, and HideAnimatorListener performs the real dismissal when it
 * ends.
 */
package novel.ui.menu.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import android.widget.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import app.anim.layer.AdViewFactory;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.pullrefresh.interpolator.BezierInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单对应的弹层， 包含： 蒙层、 弹层、 菜单
 * 蒙层是用于展示动画效果
 * 弹层一般情况下，用于展示菜单的view
 * 菜单是BaseMenuView的具体子类
 */
public abstract class MenuPopupWindow<T extends BaseMenuView> extends PopupWindow implements View.OnClickListener {

    /**
     * Used to inflate the layout, and checked by HideAnimatorListener so that an Activity already
     * finishing is not dismissed.
     */
    public Context context;

    /**
     * View whose window show places the popup in, with zero offsets.
     */
    public View anchorView;

    /**
     * Root FrameLayout inflated from novel_base_menu_layout; it holds the mask and the
     * bottom-pinned menu.
     */
    public FrameLayout container;

    /**
     * Overlay faded between alpha 0 and 1; a click on it closes the menu with animation.
     */
    public View maskView;

    public T menuView;

    /**
     * Menu that the hide animation slides down; show resets it to menuView, and any other menu is
     * set GONE on dismissal.
     */
    public BaseMenuView currentMenu;

    /**
     * Built by startShowAnimation and started later by ShowAnimationRunnable; each call replaces
     * it.
     */
    public AnimatorSet showAnimator;

    /**
     * Optional handler that takes cancel and close clicks in place of the animated dismissal.
     */
    public View.OnClickListener actionListener;

    public MenuPopupWindow(Context context, View anchorView) {
        super(context, null, android.R.attr.popupWindowStyle, 0);
        this.context = context;
        this.anchorView = anchorView;
        this.setFocusable(false);
        // Attaching in the decor is applied only above API level 29.
        if (android.os.Build.VERSION.SDK_INT > 29) {
            setAttachedInDecor(true);
        }
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // createMenuView runs here, during construction, before subclass field initializers.
        initContentView();
    }

    /**
     * 菜单展开动画
     */
    public final void startShowAnimation() {
        // The show starts from a transparent mask with the menu shifted down by its own height,
        // which places it fully below its bottom-aligned spot.
        maskView.setAlpha(0f);
        menuView.setTranslationY(menuView.getHeight());

        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 1f);
        maskAnimator.setDuration(AdViewFactory.getAnimDuration(menuView));
        maskAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(menuView, "translationY", 0f);
        bottomAnimator.setDuration(AdViewFactory.getAnimDuration(menuView));
        bottomAnimator.setInterpolator(new BezierInterpolator(
                0.41f, 0.05f, 0.1f, 1));

        List<Animator> animators = new ArrayList<>();
        animators.add(maskAnimator);
        animators.add(bottomAnimator);
        showAnimator = new AnimatorSet();
        showAnimator.playTogether(animators);
        // Start is deferred by posting to the menu view; the runnable starts whatever showAnimator
        // holds when it runs.
        menuView.post(new ShowAnimationRunnable(this));
    }

    public void dismissMenu(boolean needDismiss) {
        // 由外部直接调用， 不需要展示动画
        if (!needDismiss) {
            // Hides a menu swapped in for menuView, so the next show begins from menuView alone.
            if (currentMenu != null && currentMenu != menuView) {
                currentMenu.setVisibility(View.GONE);
            }
            super.dismiss();
            return;
        }
        // 菜单未开始展示或是已被dismiss，则不响应菜单关闭操作
        if (!isShowing()) {
            return;
        }
        // Both hide animators use a fixed 160 ms.
        int animatorDuration = 160;
        // 蒙层隐藏动画
        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 0f);
        maskAnimator.setDuration(animatorDuration);
        maskAnimator.setInterpolator(new LinearInterpolator());

        // Slides the current menu, which need not be menuView, down by its own height so it ends
        // off the bottom edge.
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(currentMenu, "translationY", currentMenu.getHeight());
        translationYAnimator.setDuration(animatorDuration);
        translationYAnimator.setInterpolator(new BezierInterpolator(
                0.41f, 0.05f, 0.1f, 1));

        AnimatorSet set = new AnimatorSet();
        // The real dismissal waits for this listener, so isShowing stays true while the animations
        // run.
        set.addListener(new HideAnimatorListener(this));
        set.playTogether(maskAnimator, translationYAnimator);
        set.start();
    }

    /**
     * Static bridges that let the listener and runnable classes reach this window's state and the
     * base dismiss.
     */
    public static void callSuperDismiss(MenuPopupWindow window) {
        window.superDismiss();
    }

    public static AnimatorSet getShowAnimator(MenuPopupWindow window) {
        return window.showAnimator;
    }

    public static void startShowAnimationOf(MenuPopupWindow window) {
        window.startShowAnimation();
    }

    public static BaseMenuView getCurrentMenu(MenuPopupWindow window) {
        return window.currentMenu;
    }

    /**
     * Bypasses the overridden dismiss, which would otherwise animate again.
     */
    private void superDismiss() {
        super.dismiss();
    }

    public void show() {
        // An early return keeps a second call from resetting currentMenu or restarting the
        // animation.
        if (isShowing()) {
            return;
        }
        currentMenu = menuView;
        final View contentView = currentMenu.getContentView();
        showAtLocation(anchorView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        // 尚未获取到高度时，在layout完成后再执行显示动画
        if (contentView.getHeight() == 0) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new OneShotLayoutListener(this, contentView));
        } else {
            startShowAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With actionListener set, cancel and close go only to it; without one they fall through
        // to the animated dismissal, as a mask click does, and any other id is ignored.
        if (id == R.id.cancel || id == R.id.close) {
            if (actionListener != null) {
                actionListener.onClick(v);
                return;
            }
        } else if (id != R.id.mask) {
            return;
        }
        dismissMenu(true);
    }

    @Override
    public void dismiss() {
        // Every dismiss request, including the window's own outside-touch handling, goes through
        // the animated path.
        dismissMenu(true);
    }

    public final void initContentView() {
        // load layout
        container = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.novel_base_menu_layout, null);
        // 蒙层view
        maskView = container.findViewById(R.id.mask);
        maskView.setBackgroundColor(NovelUtils.getColor(R.color.GC11));
        // The subclass supplies the menu; it is added at full width and wrapped height and pinned
        // to the bottom, and setCancelListener registers this window so its clicks reach onClick.
        menuView = createMenuView();
        // 在FrameLayout中通过布局参数的gravity来控制子menu贴底展示
        container.addView(menuView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        // 给蒙层view设置点击事件
        maskView.setOnClickListener(this);
        // 给menu view设置点击事件
        menuView.setCancelListener(this);
        // Measuring with both specs at 0 (UNSPECIFIED) gives the container a measured size before
        // it becomes the content view.
        container.measure(0, 0);
        this.setContentView(container);
    }

    /**
     * 初始化菜单view
     *
     * @return 菜单view
     */
    public abstract T createMenuView();

}
