/*
 * Keeps the download list activity in step with its RecyclerView. Each change in scroll state
 * stores the header item's current height, and each scroll offset change redraws the footer.
 */
package app.novel.download.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class DownloadListScrollListener extends RecyclerView.OnScrollListener {
    public final NovelDownloadListActivity activity;

    public DownloadListScrollListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The height is measured again on every state change, so a header that changed size is
        // picked up; a null header item throws NullPointerException.
        NovelDownloadListActivity.setHeaderHeight(activity, NovelDownloadListActivity.getHeaderItem(activity).getHeight());
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.refreshFooter();
    }
}
