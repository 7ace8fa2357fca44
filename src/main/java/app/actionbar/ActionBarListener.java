/*
 * Declares an empty interface with no methods of its own.
 */
package app.actionbar;

public interface ActionBarListener {
}
