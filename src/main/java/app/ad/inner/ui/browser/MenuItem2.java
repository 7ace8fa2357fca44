/*
 * Declares menu UI state queries: expanded, pinned and hidden flags, a name, and a LinearLayout
 * container.
 */
package app.ad.inner.ui.browser;

import android.widget.LinearLayout;

import app.ad.inner.BusMarker;

/**
 * 菜单UI状态回调
 */
public interface MenuItem2 extends BusMarker {

    boolean isExpanded();

    boolean isPinned();

    boolean isHidden();

    String getName();

    LinearLayout getContainer();
}
