/*
 * Activity base that wraps whatever content a subclass sets in a vertical layout, with the toolbar
 * view pinned below it. Every setContentView overload passes through wrapWithToolbar, so a
 * subclass can set its layout the usual way and still get the toolbar. It also stores the page
 * listener and title-bar position, and applies a status-bar setting after creation.
 */
package app.core.novel.ui.actionbar.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

import app.core.novel.ui.actionbar.PageStateListener;
import app.core.novel.ui.actionbar.TitleBarOptions;
import app.ad.inner.BusMarker;

public abstract class ToolbarActivity extends BaseToolbarActivity implements BusMarker {

    public void setPageListener(PageStateListener listener) {
        PageStateListener previous = pageListener;
        // Passing null clears the listener without notifying anyone.
        pageListener = listener;
        // The new listener is notified only when it replaces an earlier one.
        if (previous != null && listener != null) {
            listener.onAttached();
        }
    }

    public void setTitleBarMode(TitleBarOptions.Position mode) {
        // Only the second position hovers; every other one keeps the title bar on top.
        titleBarMode = mode.ordinal() == 1
                ? TitleBarOptions.Position.HOVER
                : TitleBarOptions.Position.TOP;
    }

    public View getTitleBarContainer() {
        return findViewById(R.id.title_bar_container);
    }

    public View getActionBarRootFrame() {
        return findViewById(R.id.actionbar_root_frame_layout);
    }

    @Override
    public String getSkinName() {
        return "light_na";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldSetLightStatusBar()) {
            // This runs after super.onCreate so that the window already exists.
            setStatusBarLight(false);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflating with a null parent drops the layout params of the root XML element. Delegating
        // to setContentView(View) means the view is wrapped exactly once.
        View v = inflater.inflate(layoutResID, null);
        setContentView(v);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapWithToolbar(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapWithToolbar(view), params);
    }

    public View wrapWithToolbar(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams actualLp = new LinearLayout.LayoutParams(-1, -1);
        // The content is MATCH_PARENT with weight 1, so it takes all the height the toolbar
        // leaves.
        actualLp.weight = 1.0f;
        root.addView(view, actualLp);
        // The toolbar is added only if toolbarView exists when content is set, and it must not
        // already have a parent. If it has one, addView throws an IllegalStateException.
        if (toolbarView != null) {
            LinearLayout.LayoutParams toolbarLp = new LinearLayout.LayoutParams(-1, -2);
            root.addView(toolbarView, toolbarLp);
        }
        return root;
    }
}
