/*
 * Click listener bound to one catalog row that forwards the tap, with its fixed position, to the
 * adapter's chapter callback.
 */
package tts.catalog;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogChapterAdapter;

public class ChapterClickListener implements View.OnClickListener {
    public final CatalogChapterAdapter adapter;
    public final int position;

    public ChapterClickListener(CatalogChapterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // If the adapter has no callback set, the tap is dropped.
        if (CatalogChapterAdapter.getClickListener(adapter) != null) {
            ChapterClickCallback callback = CatalogChapterAdapter.getClickListener(adapter);
            // The position was fixed when the listener was made, so it goes stale if rows move
            // without the listener being rebound.
            int index = position;
            callback.onItemClick(v, index);
        }
    }
}
