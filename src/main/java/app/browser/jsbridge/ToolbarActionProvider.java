/*
 * Supplies the toolbar items for a browser page and handles their clicks. getItems includes item 1
 * whenever the delegate is present, and adds item 18 only when the host intent carries a
 * "toolbaricons" extra. onItemClick acts on item 18 alone, hiding the soft keyboard and closing
 * the page, and returns false for every other item.
 */
package app.browser.jsbridge;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.light.browser.js.ToolbarManager;
import app.light.page.browser.bridge.PageHandler;
import app.browser.page.ActivityDelegate;
import app.browser.webclient.AdCache;
import app.toolbar.CommentToolBar;
import app.toolbar.ToolbarItem;
import lib.android.ui.util.ActivityStack;

public class ToolbarActionProvider implements PageHandler {
    @Override
    public List<ToolbarItem> getItems(ActivityDelegate mContainerPresenter) {
        if (mContainerPresenter == null) {
            // Returns null rather than an empty list when there is no delegate.
            return null;
        }

        List<ToolbarItem> icons = new ArrayList<>();
        icons.add(new ToolbarItem(1));

        if (mContainerPresenter.host.getIntent().hasExtra("toolbaricons")) {
            icons.add(new ToolbarItem(18));
        }

        return icons;
    }

    @Override
    public boolean onItemClick(ActivityDelegate mContainerPresenter, View iconView, ToolbarItem icon) {
        if (mContainerPresenter == null) {
            return false;
        }

        switch (icon.itemId) {
            case 18:
                ActivityStack.hideSoftInput(ToolbarManager.getContext(), mContainerPresenter.host.getActivity().getWindow().getDecorView().getWindowToken());
                ((AdCache) mContainerPresenter).close();
                return true;
        }

        return false;
    }

    @Override
    public void onNavigate(CommentToolBar toolBar, Intent intent) {

    }
}
