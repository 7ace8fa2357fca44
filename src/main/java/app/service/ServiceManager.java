package app.service;

import app.toolbar.stats.ToolbarController;
import app.toolbar.stats.ToolbarViews;
import frame.activity.host.stack.ActivityStack;

/** Finds a page toolbar's view state by its controller (null for none). */
public final class ServiceManager {
    private ServiceManager() {
    }

    public static ToolbarViews getController(ToolbarController controller) {
        return controller == null ? null : ActivityStack.getViews(controller);
    }
}
