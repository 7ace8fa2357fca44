/*
 * Exposes toolbar state (URL, back availability, night mode, visibility) and its container layout.
 */
package app.browser.page;

import android.widget.LinearLayout;

public interface PageToolbar {
    String getUrl();
    boolean canGoBack();
    boolean isNightMode();
    boolean isVisible();

    LinearLayout getContainer();
}
