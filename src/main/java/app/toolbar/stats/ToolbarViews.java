/*
 * Mutable holder whose single method, setReady, just sets the enabled flag; enabled starts true
 * and lastIndex starts at -1.
 */
package app.toolbar.stats;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.ui.BdActionBar;

/**
 * Centralizes toolbar-related view references and state.
 */
public final class ToolbarViews {

    public BdActionBar actionBar;

    public FrameLayout container;

    public View titleView;

    public View overflowView;

    public BdActionBar.MenuListener menuListener;

    public int menuState;

    public boolean enabled = true;

    public int lastIndex = -1;

    public void setReady(boolean ready) {
        enabled = ready;
    }
}
