/*
 * Keeps the ToolbarPresenter passed at construction and has no other behavior.
 */
package app.browser.webclient;

public class JsCallHolder {

    public final ToolbarPresenter task;

    public JsCallHolder(ToolbarPresenter task) {
        this.task = task;
    }
}
