package app.reader.menu;

/**
 * Declares no members, so a type that implements it gains no behaviour.
 */
public interface MenuItemMarker {
}
