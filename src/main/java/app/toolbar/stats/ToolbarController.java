package app.toolbar.stats;

/**
 * Combined toolbar host and delegate.
 */
public interface ToolbarController extends ToolbarHost2, ToolbarDelegate {
}
