package frame.activity.host.stack;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.searchbox.ui.BdActionBar;

import app.toolbar.CommentToolBar;
import app.toolbar.stats.LayoutWatcher;
import app.toolbar.stats.ToolbarController;
import app.toolbar.stats.ToolbarHelper;
import app.toolbar.stats.ToolbarViews;

/**
 * A light page's frame as its toolbar keeps it: the title bar, the page between it and the comment
 * toolbar, held in the toolbar's ToolbarViews (resolve/fetch).
 */
public final class ActivityStack {
    private ActivityStack() {
    }

    public static ToolbarViews getViews(ToolbarController host) {
        if (host.fetch() == null) {
            host.resolve(new ToolbarViews());
        }
        return (ToolbarViews) host.fetch();
    }

    /** The page's title bar, made on first use (null while the toolbar has no screen). */
    public static BdActionBar getActionBar(ToolbarController host) {
        ToolbarViews views = getViews(host);
        if (views.actionBar == null && host.context() != null) {
            views.actionBar = new BdActionBar(host.context());
        }
        return views.actionBar;
    }

    public static void setToolVisible(ToolbarController host, boolean visible) {
        getActionBar(host).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The title bar's text follows the comment toolbar's theme. */
    public static void updateTheme(ToolbarController host) {
        CommentToolBar toolbar = ToolbarHelper.getToolbar(host);
        getActionBar(host).setTitleTemplate(toolbar != null && toolbar.theme == CommentToolBar.ToolBarTheme.DARK
                ? BdActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE : BdActionBar.TitleTemplate.BALCK_TITLE_TEMPLATE);
    }

    /** The frame around the page: the title bar on top, the comment toolbar below. */
    public static View findToolView(ToolbarController host, View page) {
        ToolbarViews views = getViews(host);
        if (views.container == null) {
            Context context = host.context();
            if (ToolbarHelper.getToolbar(host) == null) {
                ToolbarHelper.createToolbar(host);
            }
            CommentToolBar toolbar = ToolbarHelper.getToolbar(host);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(getActionBar(host));
            column.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            column.addView(toolbar);
            ToolbarHelper.setLayoutListener(host, new LayoutWatcher(host));
            toolbar.getViewTreeObserver().addOnGlobalLayoutListener(ToolbarHelper.getLayoutListener(host));
            views.container = new FrameLayout(context);
            views.container.addView(column);
        }
        return views.container;
    }

    public static void postTask(Runnable task) {
        base.app.activity.util.ActivityStack.getMainHandler().post(task);
    }
}
