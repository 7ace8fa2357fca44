/*
 * RecyclerView holder that wraps a cell object from the chapter cell package and passes that
 * cell's root view to RecyclerView. A static factory picks the cell class and layout by view type:
 * 1 builds an interval cell, 2 a chapter cell, and 3 a bottom empty record cell. Each cell is
 * built with the activity, adapter, parent and inflater.
 */
package app.novel.download.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.novel.download.chapter.cell.DownloadChapterCell;
import app.novel.download.chapter.cell.AdInfo2;
import app.novel.download.chapter.cell.DownloadRecord;

public class DownloadViewHolder extends RecyclerView.ViewHolder{
    public DownloadViewHolder(app.novel.download.chapter.cell.DownloadViewHolder item) {
        // The cell's root view must already exist when it is wrapped, since it becomes this
        // holder's item view.
        super(item.rootView);
        this.item = item;
    }

    public app.novel.download.chapter.cell.DownloadViewHolder item;


    /**
     * Any view type other than 1, 2 or 3 leaves the holder null and returns null to the caller.
     */
    public static DownloadViewHolder create(NovelDownloadListActivity activity, DownloadListAdapter adapter, LayoutInflater inflater, ViewGroup parent, int viewType) {
        DownloadViewHolder downloadViewHolder = null;
        switch (viewType) {
            case 1:
                AdInfo2 intervalCell = new AdInfo2(activity, adapter, parent, inflater, R.layout.novel_download_interval_item);
                downloadViewHolder = new DownloadViewHolder(intervalCell);
                break;
            case 2:
                DownloadChapterCell chapterCell = new DownloadChapterCell(activity, adapter, parent, inflater, R.layout.novel_download_chapter_item);
                downloadViewHolder = new DownloadViewHolder(chapterCell);
                break;
            case 3:
                DownloadRecord record = new DownloadRecord(activity, adapter, parent, inflater, R.layout.novel_download_bottom_empty_item);
                downloadViewHolder = new DownloadViewHolder(record);
                break;
        }
        return downloadViewHolder;
    }

}
