/*
 * Reverses the chapter list order when its view is clicked, keeping the chapter adapter, the
 * activity's ascending flag, the sort label and the sort icon in step. Each step goes through
 * static accessors on the detail activity. The label and icon are chosen only after the flag is
 * flipped.
 */
package app.novel.detail;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.example.novelaarmerge.R;

public class ChapterSortClickListener implements View.OnClickListener {

    public final DiscoveryNovelDetailActivity activity;

    public ChapterSortClickListener(DiscoveryNovelDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        // Without a chapter adapter the click does nothing at all, so the flag, label and icon
        // stay as they were.
        if (DiscoveryNovelDetailActivity.getChapterAdapter(activity) != null) {
            // The adapter gets the negation of the current flag, which is the new order, before
            // the flag itself changes.
            DiscoveryNovelDetailActivity.getChapterAdapter(activity).setAscending(!DiscoveryNovelDetailActivity.isAscending(activity));
            DiscoveryNovelDetailActivity.getChapterAdapter(activity).notifyDataSetChanged();
            DiscoveryNovelDetailActivity.setAscending(activity, !DiscoveryNovelDetailActivity.isAscending(activity));
            // Read after the flip, so starting from ascending true the adapter becomes false, the
            // flag becomes false, and the descending label with the inverse icon is shown.
            DiscoveryNovelDetailActivity.getSortTextView(activity).setText(DiscoveryNovelDetailActivity.isAscending(activity) ? DiscoveryNovelDetailActivity.getAscendingLabel(activity) : DiscoveryNovelDetailActivity.getDescendingLabel(activity));
            int res = DiscoveryNovelDetailActivity.isAscending(activity) ? R.drawable.novel_chapter_sort_n : R.drawable.novel_chapter_sort_inverse;
            DiscoveryNovelDetailActivity.getSortIcon(activity).setImageDrawable(activity.getResources().getDrawable(res));
        }
    }
}
