/*
 * Fixes BaseCallback's type argument to Object and adds nothing else.
 */
package app.light.page.browser.url;

import app.light.core.callback.base.BaseCallback;

public abstract class ObjectCallback extends BaseCallback<Object> {
}
