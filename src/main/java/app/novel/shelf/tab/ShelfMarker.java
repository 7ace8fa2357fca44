/*
 * Marker interface with no members.
 */
package app.novel.shelf.tab;

public interface ShelfMarker {
}
