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
     * Selection is cleared before edit mode changes. Then both the delegate's observers and this
     * wrapper's observers are notified, so the RecyclerView holding the wrapper redraws.
     */
    public void setEditable(boolean flag){
        if(delegate != null){
            delegate.resetSelection();
            delegate.notifyStateChanged();
            delegate.setEditable(flag);
            delegate.mObservable.notifyChanged();
        }
        this.mObservable.notifyChanged();
    }

    public void setItems(List<NovelBookShelfItemInfo> items){
        if(delegate != null){
            delegate.setItems(items);
        }
    }

    /**
     * Returns null, not an empty list, when there is no delegate.
     */
    public List<NovelBookShelfItemInfo> getItems(){
        return delegate != null ? delegate.bookItems : null;
    }

    public void setSelectionListener(ItemSelectionListener listener) {
        if(delegate != null){
            delegate.selectionListener = listener;
        }
    }

    public void setItemStateListener(NovelBaseShelfItemView.ItemStateListener listener) {
        if(delegate != null){
            delegate.itemStateListener = listener;
        }
    }
}
