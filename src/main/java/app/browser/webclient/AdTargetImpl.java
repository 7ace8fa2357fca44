/*
 * Takes a ToolbarPresenter when constructed, but keeps no reference and has no behavior.
 */
package app.browser.webclient;

public class AdTargetImpl {

    public AdTargetImpl(ToolbarPresenter toolbar) {
    }
}
