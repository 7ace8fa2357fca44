package shelf.adapter;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.List;

import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.shelf.adapter2.HeaderFooterAdapter;
import app.novel.shelf.adapter2.ShelfAdapter;
import shelf.adapter.listener.ItemSelectionListener;

/**
 * Wraps a ShelfAdapter in HeaderFooterAdapter and forwards shelf calls to it. Every call tolerates
 * a null delegate.
 */
public class ShelfGridAdapter extends HeaderFooterAdapter {
    public ShelfAdapter delegate;

    public ShelfGridAdapter(ShelfAdapter delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    /**
     * Copies only when both delegates exist; otherwise nothing changes.
     */
    public void copyFrom(ShelfGridAdapter other){
        if(other != null && other.delegate != null && delegate != null){
            delegate.copyFrom(other.delegate);
        }
    }

    /**
     * Selection is cleared, then both the delegate's observers and this wrapper's observers are
     * notified, so the RecyclerView holding the wrapper redraws. The shelf calls it with true as its
     * redraw; only the edit screen's own editing (the delegate's editMode, set there) shows check marks.
     */
    public void setEditable(boolean flag){
        if(delegate != null){
            delegate.checkedItems.clear();
            delegate.notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }

    public void setItems(List<NovelBookShelfItemInfo> items){
        if(delegate != null){
            delegate.setBooks(items);
        }
    }

    /**
     * Returns null, not an empty list, when there is no delegate.
     */
    public List<NovelBookShelfItemInfo> getItems(){
        return delegate != null ? delegate.bookInfos : null;
    }

    public void setSelectionListener(ItemSelectionListener listener) {
        if(delegate != null){
            delegate.selectionListener = listener;
        }
    }

    public void setItemStateListener(NovelBaseShelfItemView.ItemListener listener) {
        if(delegate != null){
            delegate.listener = listener;
        }
    }

    /** Draws the shelf again from the delegate's books. */
    public void refresh() {
        if (delegate != null) {
            delegate.refresh(false, false);
        }
        notifyDataSetChanged();
    }

    /** The views shown above the books (they replace the ones shown so far). */
    public void setExtraViews(List<android.view.View> views) {
        clearHeaders();
        if (views != null) {
            addHeaders(views);
        }
        notifyDataSetChanged();
    }

    /** The books shown (an empty list when there is no delegate). */
    public List<NovelBookShelfItemInfo> getBookList() {
        List<NovelBookShelfItemInfo> items = getItems();
        return items != null ? items : new java.util.ArrayList<NovelBookShelfItemInfo>();
    }

    /** The book's index of a list position (-1 for a header or footer). */
    public int getDataPosition(int position) {
        return toWrappedPosition(position);
    }

    public int getFooterCount() {
        return footerViews != null ? footerViews.size() : 0;
    }
}
