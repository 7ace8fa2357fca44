/*
 * Abstract base for list rows: the constructor inflates a layout into the root view, and
 * subclasses fill that view in bind for a given position and model.
 */
package app.novel.download.chapter.cell;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.novel.core.download.list.ui.model.DownloadModel2;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.download.adapter.DownloadListAdapter;

public abstract class DownloadViewHolder {

    public DownloadListAdapter dataSource;
    public NovelDownloadListActivity activity;

    //由布局资源填充得到的根视图
    public final ViewGroup rootView;

    public DownloadViewHolder(NovelDownloadListActivity activity, DownloadListAdapter
            adapter, ViewGroup parent, int resId, LayoutInflater inflater) {
        this.activity = activity;
        this.dataSource = adapter;

        // Passing false inflates with the parent's layout params but does not add the view to the
        // parent, so attaching it is left to the caller.
        rootView = (ViewGroup) inflater.inflate(resId, parent, false);
    }

    public abstract void bind(int position, DownloadModel2 model2);
}
