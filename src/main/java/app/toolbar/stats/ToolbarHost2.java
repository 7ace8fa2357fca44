/*
 * Subtype of ValueResolver that adds no members of its own.
 */
package app.toolbar.stats;

public interface ToolbarHost2 extends ValueResolver{	
}
