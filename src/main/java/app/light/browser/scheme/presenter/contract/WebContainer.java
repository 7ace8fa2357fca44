/*
 * Exposes a web container's hidden, loading and closable state, its source string and its toolbar
 * layout.
 */
package app.light.browser.scheme.presenter.contract;

import android.widget.LinearLayout;

public interface WebContainer {

    boolean isHidden();

    boolean isLoading();

    String getSource();

    boolean isClosable();

    LinearLayout getToolbar();

}
