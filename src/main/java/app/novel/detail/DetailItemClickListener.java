/*
 * Opens the reader at a saved reading record when a row of the detail page's record list is
 * tapped. The row is mapped to an adapter index, and that record's count and tag are copied into
 * the activity's pending record. The pending record goes to NovelReaderManager, and the highlight
 * view, if present, replays its animation.
 */
package app.novel.detail;

import android.view.View;
import android.widget.AdapterView;

import app.bookmark.PageRecord;
import app.novel.reader.NovelReaderManager;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailItemClickListener implements AdapterView.OnItemClickListener {
    public final DiscoveryNovelDetailActivity activity;

    public DetailItemClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the list shows the records in reverse order
        position = (DiscoveryNovelDetailActivity.getRecordAdapter(this.activity).getCount() - position) - 1;
        // Example: with 5 records, tapping row 0 reads adapter item 4 and tapping row 4 reads item
        // 0.
        PageRecord record = DiscoveryNovelDetailActivity.getRecordAdapter(this.activity).getItem(position).record;
        int pos = record.count;
        String durPage = record.getTag();
        // The pending record is rebuilt first, and position and tag are set on it only after that,
        // just before the book is opened.
        DiscoveryNovelDetailActivity.getPendingRecord(this.activity).record = DiscoveryNovelDetailActivity.getPendingRecord(this.activity).build();
        DiscoveryNovelDetailActivity.getPendingRecord(this.activity).position = pos;
        DiscoveryNovelDetailActivity.getPendingRecord(this.activity).tag = durPage;
        NovelReaderManager.getInstance().openBook(DiscoveryNovelDetailActivity.getContext(this.activity), DiscoveryNovelDetailActivity.getPendingRecord(this.activity), false);
        if (DiscoveryNovelDetailActivity.getHighlightView(this.activity) != null) {
            DiscoveryNovelDetailActivity.getHighlightView(this.activity).startAnimation(DiscoveryNovelDetailActivity.getHighlightAnimation(this.activity));
        }
    }
}
