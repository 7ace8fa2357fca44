/*
 * Reacts to an item-click callback whose payload is an ad cache by telling the bound shelf item
 * view that its ad data has loaded.
 */
package app.novel.shelf.widget.ad;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

import app.novel.shelf.callback.item.ItemClickCallback;
import app.novel.shelf.widget.data.AdCache;

public class AdShelfItemClickListener implements ItemClickCallback {
    public final AbsNovelBookShelfItemView itemView;

    public AdShelfItemClickListener(final AbsNovelBookShelfItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onItemClick(final Object data) {
        // Any non-null payload that is not an AdCache throws ClassCastException here. A null
        // payload is ignored, and the cache's contents are never read.
        AdCache cache = (AdCache) data;
        if (cache != null) {
            this.itemView.onAdDataLoaded();
        }
    }
}
