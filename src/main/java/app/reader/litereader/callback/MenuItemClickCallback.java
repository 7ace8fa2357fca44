/*
 * Handles a bottom menu item click. Index 1 first closes the popup and its shadow. Every index
 * then hides the menu manager, updates the menu and reader state, and refreshes the list adapter's
 * header, footer and visible items.
 */
package app.reader.litereader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.view.BMenuView;

/**
 * 底部菜单栏切换点击事件
 */
public class MenuItemClickCallback implements BMenuView.ChapterSelectListener {
    public final LiteReaderActivity activity;

    public MenuItemClickCallback(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int index) {
        if ((index == 1) && (LiteReaderActivity.getPopupView(activity) != null)) {
            LiteReaderActivity.getPopupView(activity).dismiss();
            // The popup is both dismissed and set to GONE; the shadow is hidden separately because
            // it may be absent.
            LiteReaderActivity.getPopupView(activity).setVisibility(View.GONE);
            if (LiteReaderActivity.getPopupShadow(activity) != null) {
                LiteReaderActivity.getPopupShadow(activity).setVisibility(View.GONE);
            }
        }
        // The menu manager is used without a null check, unlike the popup and reader view.
        LiteReaderActivity.getMenuManager(activity).hide();
        activity.updateMenuState();
        activity.updateReaderState();
        if (LiteReaderActivity.getReaderView(activity) != null) {
            LiteReaderActivity.getReaderView(activity).getListAdapter().refreshHeader();
            LiteReaderActivity.getReaderView(activity).getListAdapter().refreshFooter();
            LiteReaderActivity.getReaderView(activity).getListAdapter().refreshVisible();
        }
    }
}
