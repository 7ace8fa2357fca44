/*
 * Empty abstract base with no members; subclasses inherit only the type.
 */
package app.menu.ui;

public abstract class MenuBase {
}
