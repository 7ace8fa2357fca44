/*
 * Implements DispatchHandler by holding one Dispatch, fixed at construction in a final public
 * field.
 */
package app.browser.sailor.webkit.dispatch.wrapper;

import app.browser.sailor.core.Dispatch;

public class DispatchWrapper implements app.browser.sailor.webkit.dispatch.DispatchHandler {
    public final Dispatch currentProgress;

    public DispatchWrapper(DispatchSource source, Dispatch iDispatch) {
        this.currentProgress = iDispatch;
    }
}
