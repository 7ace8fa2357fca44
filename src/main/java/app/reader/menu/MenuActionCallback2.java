/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package app.reader.menu;

public interface MenuActionCallback2 {
}
