/*
 * Abstract activity base that builds, shows and themes a toolbar and sets the action-bar title,
 * working on inherited fields such as actionBar and toolbarView. Intent extras read by
 * parseIntentExtras decide which items buildToolbarItems creates, and getToolbarButtons unwraps
 * those MenuItemWrapper objects into plain ToolbarItem values. The show, hide, theme and font-size
 * methods act only when toolbarView exists, so each does nothing before it is set. Toolbar clicks
 * are routed through a ToolbarClickListener created by setClickListener.
 */
package app.core.novel.ui.actionbar.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.detail.DetailMenuClickListener;
import app.toolbar.ToolbarItem;
import app.actionbar.ActionBarWrapper;
import app.actionbar.MenuItemWrapper;
import com.baidu.searchbox.widget.TouchInterceptor;
import app.ad.inner.BusMarker;

public abstract class BaseToolbarActivity extends NovelBaseLightActivity implements BusMarker {

    /**
     * Builds a new wrapper on every call and returns null when there is no action bar.
     */
    public ActionBarWrapper getActionBarWrapper() {
        if (actionBar != null) {
            return new ActionBarWrapper(actionBar);
        }
        return null;
    }

    public void parseIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Only the presence of the extra counts, not its value, and the flag is never cleared
            // here. It changes the toolbar only if this runs before buildToolbarItems.
            if (intent.hasExtra("toolbaricons")) {
                showToolbarIcons = true;
            }
            if (intent.hasExtra("menumode")) {
                intent.getStringExtra("menumode");
            }
        }
    }

    public void hideToolbar() {
        if (toolbarView != null) {
            toolbarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNavigateBack() {
        // onExit runs before finish, so a subclass's exit work happens while the activity is still
        // active.
        onExit();
        finish();
    }

    @Override
    public void onExit() {
    }

    public void updateFontSizeIcon() {
        // This can only make the item visible and never hides it. It also needs toolbarView and an
        // id stored under the key "8".
        if (fontSizeIconEnabled) {
            Integer fontSizeId = iconIds.get("8");
            if (toolbarView != null && fontSizeId != null) {
                toolbarView.setItemVisible(fontSizeId, true);
            }
        }
    }

    @Override
    public void setFontSizeMenuState(boolean enabled, boolean show) {
        if (fontSizeMenuView != null) {
            // The enabled state and the visibility are set separately, so a menu can be shown but
            // disabled.
            fontSizeMenuView.setEnabled(enabled);
            fontSizeMenuView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setFontSizeState(boolean enabled, TouchInterceptor state) {
        fontSizeEnabled = enabled;
        fontSizeState = state;
    }

    @Override
    public void updateTheme(boolean switchDayNight) {
        if (needsStatusBarRefresh) {
            refreshStatusBar();
        }
        // The title bar is refreshed on every call, while the status bar is refreshed only when
        // the inherited flag asks for it.
        refreshTitleBar();
        if (toolbarView != null) {
            toolbarView.applyTheme();
        }
        if (toolbarView != null) {
            Resources res = getResources();
            // This runs after applyTheme, so this background and the icon below are the last
            // drawables applied.
            toolbarView.setBackground(res.getDrawable(R.drawable.novel_toolbar_bg));
            View backView = toolbarView.getItemView(1);
            if (backView != null) {
                View backIcon = backView.findViewById(R.id.redtip_icon);
                if (backIcon instanceof ImageView) {
                    ((ImageView) backIcon).setImageDrawable(res.getDrawable(R.drawable.novel_toolbar_back_icon));
                }
            }
        }
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public String getChapterUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            // The value is null when the intent lacks this extra. The empty string is returned
            // only when there is no intent.
            return intent.getStringExtra("ch_url");
        }
        return "";
    }

    public void setClickListener(DetailMenuClickListener listener) {
        // Each call replaces the earlier listener.
        clickListener = new ToolbarClickListener(this, listener);
    }

    @Override
    public List<ToolbarItem> getToolbarButtons() {
        List<MenuItemWrapper> wrappers = buildToolbarItems();
        // buildToolbarItems never returns null here, but an override may, and then this also
        // returns null.
        if (wrappers != null) {
            List<ToolbarItem> items = new ArrayList<>();
            for (MenuItemWrapper wrapper : wrappers) {
                items.add(wrapper.toolbarItem);
            }
            return items;
        }
        return null;
    }

    public void showToolbar() {
        if (toolbarView != null) {
            toolbarView.setVisibility(View.VISIBLE);
        }
    }

    public List<MenuItemWrapper> buildToolbarItems() {
        List<ToolbarItem> items = new ArrayList<>();
        items.add(new ToolbarItem(1));
        // With the flag unset the list holds one item, and with it set it holds two.
        if (showToolbarIcons) {
            items.add(new ToolbarItem(18));
        }
        List<MenuItemWrapper> wrappers = new ArrayList<>();
        for (ToolbarItem item : items) {
            wrappers.add(new MenuItemWrapper(item));
        }
        return wrappers;
    }

    public void setTitleStyle(int titleResId, BdActionBar.TitleTemplate style) {
        // Any style other than the white one, including null, maps to the black template.
        BdActionBar.TitleTemplate template = (style == BdActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE)
                ? BdActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE
                : BdActionBar.TitleTemplate.BALCK_TITLE_TEMPLATE;
        if (actionBar != null) {
            // The title is applied before the template, and neither is applied without an action
            // bar.
            applyTitleRes(titleResId);
            actionBar.setTitleTemplate(template);
        }
    }
}
