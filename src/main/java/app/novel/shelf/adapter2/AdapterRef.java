/*
 * Immutable holder that hands a HeaderFooterAdapter to ShelfSpanSizeLookup.
 */
package app.novel.shelf.adapter2;

public class AdapterRef {
    public final HeaderFooterAdapter adapter;

    public AdapterRef(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

}
