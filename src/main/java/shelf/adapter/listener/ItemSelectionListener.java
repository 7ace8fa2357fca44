package shelf.adapter.listener;

/**
 * Receives a shelf item's id each time its checked state toggles.
 */
public interface ItemSelectionListener {
    void onItemChecked(long id);
    void onItemUnchecked(long id);
}
