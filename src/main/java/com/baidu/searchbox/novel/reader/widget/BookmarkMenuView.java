/*
 * Wraps a popup menu that shows the bookmark layout. initMenu must run first: it builds the popup
 * controller around an anchor view, and the controller's createMenuView supplies a non-paged
 * MenuContentView holding the inflated layout. Until then, showMenu and hideMenu do nothing.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import novel.ui.menu.popup.MenuPopupWindow;

public class BookmarkMenuView extends View {
    public Context context;
    //menuController负责管理菜单显示、隐藏
    public BookmarkMenuController menuController;

    /**
     * Popup controller whose menu view is always a MenuContentView, which initMenu relies on when
     * it casts menuView.
     */
    static class BookmarkMenuController extends MenuPopupWindow {
        public BookmarkMenuController(Context context, View anchor) {
            super(context, anchor);
        }
        @Override
        public BaseMenuView createMenuView() {
            MenuContentView menuContentView = new MenuContentView(context);
            return menuContentView;
        }
    }

    public BookmarkMenuView(Context context) {
        super(context);
        this.context = context;
    }

    public void initMenu(View anchorView) {
        menuController = new BookmarkMenuController(context, anchorView);
        MenuContentView basePagedMenuView = (MenuContentView)menuController.menuView;
        View contentView = basePagedMenuView.getContentView();
        // Stores the inflated layout as this view's tag so holders of this view can reach its
        // children.
        this.setTag(contentView);
    }

    //隐藏菜单
    public void hideMenu() {
        if(null != menuController) {
            menuController.dismissMenu(true);
        }
    }

    //显示菜单
    public void showMenu() {
        if(null != menuController) {
            menuController.show();
        }
    }

    static class MenuContentView extends BaseMenuView {

        @Override
        public boolean isPaged() {
            return false;
        }

        public MenuContentView(Context context) {
            super(context, null, 0);
            // Inflated without a parent; the match-parent params below make it fill the menu view.
            View contentView = LayoutInflater.from(context).inflate(R.layout.bdreader_bookmark_menu_layout, null, false);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setContentView(contentView, contentParams);
        }
    }
}
