/*
 * Adapts a MenuItem2 to the PageToolbar interface by answering each toolbar query with a
 * differently named menu item query.
 */
package app.ad.inner.ui.browser;

import android.widget.LinearLayout;

import app.browser.page.PageToolbar;

/**
 * Forwards PageToolbar calls to a MenuItem2
 */
public class DialogViewDelegate implements PageToolbar {

    public final MenuItem2 menuItem;

    /**
     * menuItem must be non-null because no method checks it; BrowserBridge builds this delegate
     * only when it has a menu item.
     */
    public DialogViewDelegate(BrowserBridge bridge ,MenuItem2 menuItem) {
        this.menuItem = menuItem;
    }

       @Override
    public boolean isNightMode() {
        return menuItem.isPinned();
    }

       @Override
    public boolean canGoBack() {
        return menuItem.isHidden();
    }

       @Override
    public String getUrl() {
        return menuItem.getName();
    }

       @Override
    public LinearLayout getContainer() {
        return menuItem.getContainer();
    }

       @Override
    public boolean isVisible() {
        return menuItem.isExpanded();
    }
}
