package shelf.adapter.listener;

/**
 * Declares no methods; implementing it adds no behaviour by itself.
 */
public interface ShelfMarker {
}
