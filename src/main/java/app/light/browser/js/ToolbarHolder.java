/*
 * Returns the union SDK hooks from SdkProvider; ToolbarActivity reaches those hooks only through
 * this accessor.
 */
package app.light.browser.js;

import app.novel.config.SdkProvider;
import app.novel.config.UnionSdkHooks;

public abstract class ToolbarHolder {
    public static UnionSdkHooks getToolbarRegistry() {
        return SdkProvider.getUnionSdkHooks();
    }
}
