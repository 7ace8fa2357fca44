/*
 * Animation listener for a BMenuView. At start it sets the menu state to Animation. At end it sets
 * the state to Hide, hides the content view, tells the reader and the refresher only when no
 * pending menu exists, clears the animation and resets the animating flag.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import app.reader.action.ReaderMenuListener;

import com.baidu.searchbox.reader.view.BMenuView;

public class MenuAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画播放完之后，View仍然占位，需要单独在设置View的隐藏和显示
        // 修改 menu 的整体状态
        BMenuView.setMenuState(menuView, BMenuView.MenuState.Hide);
        // 修改 menu 的可见性
        BMenuView.getContentView(menuView).setVisibility(View.GONE);
        // 根据 menu 的整体状态，调用其他组件
        if (BMenuView.getMenuListener(menuView) != null && BMenuView.getPendingMenu(menuView) == null) {
            ((ReaderMenuListener) BMenuView.getMenuListener(menuView)).reader.onMenuHidden();
        }
        // As with the reader call above, a pending menu suppresses the refresh, so both callbacks
        // run only when no other menu is queued.
        if (BMenuView.getRefresher(menuView) != null && BMenuView.getPendingMenu(menuView) == null) {
            ((MenuViewRefresher) BMenuView.getRefresher(menuView)).refresh();
        }
        BMenuView.getContentView(menuView).clearAnimation();

        // The animating flag is cleared last, after every callback above has run.
        BMenuView.setAnimating(menuView, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {
        // 修改 menu 的整体状态
        BMenuView.setMenuState(menuView, BMenuView.MenuState.Animation);
    }

    public final BMenuView menuView;

    public MenuAnimationListener(BMenuView bMenuView) {
        this.menuView = bMenuView;
    }

}
