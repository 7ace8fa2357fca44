/*
 * View holder that only runs the base constructor with the given activity, adapter, parent, type
 * and inflater, and looks up no views itself.
 */
package app.novel.download.chapter.cell;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.novel.core.download.list.ui.model.DownloadModel2;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import app.novel.download.adapter.DownloadListAdapter;

public class DownloadRecord extends DownloadViewHolder {

    public DownloadRecord(NovelDownloadListActivity context,
                          DownloadListAdapter adapter, ViewGroup parent, LayoutInflater inflater, int type) {
        super(context, adapter, parent, type, inflater);
    }

    /**
     * Binding does nothing: the position and model are ignored, and the row keeps its inflated
     * layout.
     */
    @Override
    public void bind(int position, DownloadModel2 model) {

    }
}
