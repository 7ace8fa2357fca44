/*
 * Gives cell widths for a shelf grid that has header and footer rows. While the referenced
 * HeaderFooterAdapter is enabled, header and footer rows take the whole row, and other positions
 * defer to the fallback lookup, or 1 if there is none.
 */
package app.novel.shelf.span;

import androidx.recyclerview.widget.GridLayoutManager;

import app.novel.shelf.adapter2.AdapterRef;
import app.novel.shelf.adapter2.HeaderFooterAdapter;


public final class ShelfSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AdapterRef adapterHolder;
    public final GridLayoutManager layoutManager;
    public final GridLayoutManager.SpanSizeLookup fallbackLookup;

    public ShelfSpanSizeLookup(AdapterRef adapterHolder, GridLayoutManager layoutManager,
                               GridLayoutManager.SpanSizeLookup fallbackLookup) {
        this.adapterHolder = adapterHolder;
        this.layoutManager = layoutManager;
        this.fallbackLookup = fallbackLookup;
    }

    @Override
    public int getSpanSize(int position) {
        // The adapter is read from the holder on every call, so a replaced adapter is used at
        // once.
        HeaderFooterAdapter hf = adapterHolder.adapter;
        GridLayoutManager glm = layoutManager;
        GridLayoutManager.SpanSizeLookup base = fallbackLookup;
        // When disabled, every position is one column wide and the fallback is not consulted.
        if (!hf.enabled) {
            return 1;
        }
        // A header or footer row spans all columns, e.g. 3 in a three-column grid.
        if (hf.isHeader(position) || hf.isFooter(position)) {
            return glm.getSpanCount();
        }
        return base != null ? base.getSpanSize(position) : 1;
    }
}
