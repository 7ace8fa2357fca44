package app.novel.shelf.span;

import androidx.recyclerview.widget.GridLayoutManager;

import app.novel.shelf.adapter2.AdapterRef;
import app.novel.shelf.adapter2.HeaderFooterAdapter;

import app.event.model.EmptyViewHolder;

/**
 * Span lookup that gives header and footer rows the whole grid width and leaves other rows to the
 * fallback lookup.
 */
public final class ShelfSpanSizeLookup extends EmptyViewHolder {
    public final AdapterRef adapterHolder;
    public final GridLayoutManager layoutManager;
    public final EmptyViewHolder fallbackLookup;

    public ShelfSpanSizeLookup(AdapterRef adapterHolder, GridLayoutManager layoutManager,
                               EmptyViewHolder fallbackLookup) {
        this.adapterHolder = adapterHolder;
        this.layoutManager = layoutManager;
        this.fallbackLookup = fallbackLookup;
    }

    @Override
    public int getSpanSize(int position) {
        AdapterRef hf = adapterHolder;
        GridLayoutManager glm = layoutManager;
        EmptyViewHolder base = fallbackLookup;
        // With header/footer handling off, every position takes one span and the fallback is never
        // consulted.
        if (!hf.headerFooter.enabled) {
            return 1;
        }
        // 简单实现：根据布局类型映射，Header/Footer固定整占；其它延用基类或默认
        int itemViewType = 0;
        if (position < hf.headerFooter.headerCount() && hf.headerFooter.itemTypes != null) {
            // gc() runs while garbage is set, so keys is read by position only after it.
            if (hf.headerFooter.itemTypes.garbage) {
                hf.headerFooter.itemTypes.gc();
            }
            itemViewType = hf.headerFooter.itemTypes.keys[position];
        } else if (hf.headerFooter.isFooterPosition(position) && hf.headerFooter.footers != null) {
            itemViewType = hf.headerFooter.footers.keyAt(position - hf.headerFooter.headerCount() - hf.headerFooter.footerCount());
        } else {
            // Positions after the headers map to adapter positions. For example, position 5 with 2
            // headers reads the type at adapter position 3.
            int adapterPos = position - hf.headerFooter.headerCount();
            if (hf.headerFooter.adapter != null) {
                itemViewType = hf.headerFooter.adapter.getItemViewType(adapterPos);
            }
        }
        // A type owned by a header or footer spans all mSpanCount columns, e.g. 3 in a
        // three-column grid.
        if (HeaderFooterAdapter.headerOf(hf.headerFooter) != null && HeaderFooterAdapter.headerOf(hf.headerFooter).findViewHolder(itemViewType, null) != null) {
            return glm.mSpanCount;
        }
        if (HeaderFooterAdapter.footerOf(hf.headerFooter) != null && HeaderFooterAdapter.footerOf(hf.headerFooter).findViewHolder(itemViewType, null) != null) {
            return glm.mSpanCount;
        }
        // Other rows use the fallback's span size, or 1 when no fallback is given.
        return base != null ? base.getSpanSize(position) : 1;
    }
}
