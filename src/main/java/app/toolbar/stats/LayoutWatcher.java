/*
 * Marks the controller's service-side controller as not ready, once, when the first global layout
 * finds the controller's toolbar present and visible.
 */
package app.toolbar.stats;

import android.view.View;
import android.view.ViewTreeObserver;

import app.service.ServiceManager;

/**
 * Runs a one-time toolbar check on the first global layout.
 */
public final class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public LayoutWatcher(ToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        // done is set after the first pass whatever the outcome, so a toolbar that was absent or
        // hidden then is never rechecked on later layouts.
        if (!this.done) {
            if (ToolbarHelper.getToolbar(controller) != null) {
                if (ToolbarHelper.getToolbar(controller).getVisibility() == View.VISIBLE) {
                    if (ServiceManager.getController(controller) != null) {
                        ServiceManager.getController(controller).setReady(false);
                    } else {
                        ServiceManager.getController(controller);
                    }
                }
            } else {
                ToolbarHelper.getToolbar(controller);
            }
            this.done = true;
        }
    }

    public boolean done;
    public ToolbarController controller;
}
