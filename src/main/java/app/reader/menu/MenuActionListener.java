/*
 * Empty marker interface with no methods for menu actions.
 */
package app.reader.menu;

public interface MenuActionListener {
}
