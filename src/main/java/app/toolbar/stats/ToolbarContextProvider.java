/*
 * Subtype of ContextProvider that declares no members of its own.
 */
package app.toolbar.stats;

public interface ToolbarContextProvider extends ContextProvider {
	
}
