/*
 * Interface with no members, so implementing it adds no methods.
 */
package app.novel.shelf.widget.refresh;

public interface ShelfRefreshMarker {
}
