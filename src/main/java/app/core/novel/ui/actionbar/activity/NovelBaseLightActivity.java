package app.core.novel.ui.actionbar.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.baidu.searchbox.ui.BdActionBar;
import com.baidu.searchbox.widget.TouchInterceptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.actionbar.ReaderActivityBase;
import app.core.novel.ui.actionbar.PageStateListener;
import app.core.novel.ui.actionbar.TitleBarOptions;
import app.novel.config.SdkProvider;
import app.toolbar.CommentToolBar;
import app.toolbar.ToolbarItem;

/**
 * The novel's light screens: a slide-back screen with an action bar on top and a toolbar of items
 * below the content (the items come from getToolbarButtons; the subclasses fill the hooks).
 */
public abstract class NovelBaseLightActivity extends ReaderActivityBase {
    public BdActionBar actionBar;
    public CommentToolBar toolbarView;
    public boolean showToolbarIcons;
    public boolean fontSizeIconEnabled;
    /** Toolbar item ids by their key ("8" is the font size item). */
    public Map<String, Integer> iconIds = new HashMap<>();
    public View fontSizeMenuView;
    public boolean fontSizeEnabled;
    public TouchInterceptor fontSizeState;
    public boolean needsStatusBarRefresh = true;
    public ToolbarClickListener clickListener;
    public PageStateListener pageListener;
    public TitleBarOptions.Position titleBarMode = TitleBarOptions.Position.TOP;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = new BdActionBar(this);
        actionBar.setOnBackViewClickListener(v -> onNavigateBack());
        List<ToolbarItem> items = getToolbarButtons();
        if (items != null) {
            toolbarView = new CommentToolBar(this, items,
                    SdkProvider.isNightMode() ? CommentToolBar.ToolBarTheme.DARK : CommentToolBar.ToolBarTheme.NORMAL);
            if (clickListener != null) {
                toolbarView.setOnItemClickListener(clickListener);
            }
        }
    }

    /** The back item or the action bar's back view: the screen closes. */
    public void onNavigateBack() {
        onExit();
        finish();
    }

    /** Called before the screen closes through its back item. */
    public void onExit() {
    }

    public void setFontSizeMenuState(boolean enabled, boolean show) {
        if (fontSizeMenuView != null) {
            fontSizeMenuView.setEnabled(enabled);
            fontSizeMenuView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void updateTheme(boolean switchDayNight) {
        refreshStatusBar();
        refreshTitleBar();
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        updateTheme(true);
    }

    public void refreshStatusBar() {
        setStatusBarLight(shouldSetLightStatusBar());
    }

    public void refreshTitleBar() {
        if (actionBar != null) {
            boolean night = SdkProvider.isNightMode();
            actionBar.setBackgroundColor(night ? 0xFF191919 : Color.WHITE);
            actionBar.titleView.setTextColor(night ? 0xFF999999 : 0xFF333333);
        }
    }

    public void applyTitleRes(int titleResId) {
        if (actionBar != null) {
            actionBar.setTitleRes(titleResId);
        }
    }

    public String getTitleText() {
        return actionBar != null ? String.valueOf(actionBar.titleView.getText()) : "";
    }

    public String getChapterUrl() {
        return null;
    }

    /** The toolbar's items; none by default (no toolbar). */
    public List<ToolbarItem> getToolbarButtons() {
        return null;
    }

    /** The skin the page asks for ("" for the default one). */
    public String getSkinName() {
        return "";
    }

    /** Dark status bar icons in day mode. */
    public boolean shouldSetLightStatusBar() {
        return !SdkProvider.isNightMode();
    }

    public void setStatusBarLight(boolean light) {
        if (getWindow() != null) {
            app.common.task.AppUtils2.setLightStatusBar(this, light);
        }
    }
}
