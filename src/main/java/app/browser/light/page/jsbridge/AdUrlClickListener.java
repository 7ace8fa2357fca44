/*
 * Keeps the given Callback2 in a public field. The AdDispatcher constructor argument is not
 * stored.
 */
package app.browser.light.page.jsbridge;

import app.light.browser.bridge.core.AdDispatcher;
import app.light.page.browser.bridge.Callback2;

public class AdUrlClickListener {
    public final Callback2 callback;

    public AdUrlClickListener(AdDispatcher adDispatcher, Callback2 callback) {
        this.callback = callback;

    }
}
