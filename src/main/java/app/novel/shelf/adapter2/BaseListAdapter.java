/*
 * Abstract RecyclerView adapter base that holds a lazily created list of shelf book entries, an
 * item listener, a selection listener and an edit-mode flag for subclasses to render and react to.
 */
package app.novel.shelf.adapter2;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.ArrayList;
import java.util.List;

import app.novel.detail.NovelBookShelfItemInfo;
import shelf.adapter.listener.ItemSelectionListener;

public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 书架条目列表
     */
    public ArrayList<NovelBookShelfItemInfo> bookInfos;
    /**
     * ---------------------------------listener---------------------------------
     */
    public ItemSelectionListener selectionListener;
    public NovelBaseShelfItemView.ItemListener listener;
    /**
     * 是否处于编辑模式
     */
    public boolean editMode = false;

    /**
     * The list is created on first access, so callers never get null; it is the adapter's own
     * list, so editing it changes the adapter's data.
     */
    public List<NovelBookShelfItemInfo> getBookInfos() {
        if (bookInfos == null) {
            bookInfos = new ArrayList<>();
        }
        return bookInfos;
    }

    public void setListener(NovelBaseShelfItemView.ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Entries are copied into the internal list rather than keeping the caller's list. A null
     * argument empties the list but, unlike a non-null one, does not call notifyDataSetChanged.
     */
    public void setBookInfos(List<NovelBookShelfItemInfo> bookInfos) {
        if (this.bookInfos == null) {
            this.bookInfos = new ArrayList<NovelBookShelfItemInfo>();
        }
        if (bookInfos != null) {
            this.bookInfos.clear();
            this.bookInfos.addAll(bookInfos);
            notifyDataSetChanged();
        } else {
            this.bookInfos.clear();
        }
    }

}
