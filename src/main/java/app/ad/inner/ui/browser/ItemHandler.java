/*
 * Declares the menu item callbacks: supplying items and their extra string pairs, reporting
 * enabled, checked and selected state, handling a click, giving a title and refreshing.
 */
package app.ad.inner.ui.browser;

import android.view.View;

import app.actionbar.MenuItemWrapper;
import app.ad.inner.BusMarker;

import java.util.HashMap;
import java.util.List;

/**
 * 菜单项交互回调
 * 职责: 菜单项点击、勾选、选择
 */
public interface ItemHandler extends BusMarker {

    List<MenuItemWrapper> getItems();

    HashMap<String, String> getExtras(MenuItemWrapper wrapper);

    boolean isEnabled();

    boolean isChecked();

    boolean isSelected();

    boolean onItemClick(View view, MenuItemWrapper wrapper);

    String getTitle();

    void refresh();
}
