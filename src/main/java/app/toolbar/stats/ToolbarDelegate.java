package app.toolbar.stats;

/**
 * Callback that ToolbarStatsHandler reports toolbar item clicks to.
 */
public interface ToolbarDelegate extends ValueTransformer {
}
