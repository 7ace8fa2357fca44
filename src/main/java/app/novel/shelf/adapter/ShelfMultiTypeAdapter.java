/*
 * Binds a mixed shelf list of books, groups, ad rows and a header ad container to RecyclerView
 * rows. getItemViewType uses each item's getCount() value as the view type, and onCreateViewHolder
 * maps types 0 to 3 to book, group, ad and header-container views, with any other type becoming a
 * book row. Both onBindViewHolder overloads run the same steps: reset the recycled view, sync book
 * selection from BookShelfManager, update the ad load state, then bind the item and apply the
 * inherited editMode, listener and last-row flag. The inherited headerContainer is created once
 * and reused while it is detached.
 */
package app.novel.shelf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfADView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfLianmengADContainer;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearGroupItemView;

import java.util.List;

import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.detail.ReaderItemBase;
import app.novel.shelfgroup.ui.ShelfItem;
import app.novel.shelf.adapter2.ShelfAdapter;

public class ShelfMultiTypeAdapter extends ShelfAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        NovelViewHolder NovelViewHolder;
        Context context = viewGroup.getContext();
        // i is the view type returned by getItemViewType, i.e. the item's getCount() value.
        switch (i) {
            case 0: {
                NovelLinearBookShelfItemView itemView = new NovelLinearBookShelfItemView(context);
                NovelViewHolder = new NovelViewHolder(context, itemView);
                break;
            }

            case 1: {
                NovelLinearGroupItemView groupItemView = new NovelLinearGroupItemView(context);
                NovelViewHolder = new NovelViewHolder(context, groupItemView);
                break;
            }

            case 2: {
                NovelLinearBookShelfADView linearAdView = new NovelLinearBookShelfADView(context);
                NovelViewHolder = new NovelViewHolder(context, linearAdView);
                break;
            }

            case 3: {
                // The shared header container is created lazily on the first type-3 holder and
                // kept in the inherited field for later ones.
                if (headerContainer == null) {
                    headerContainer = new NovelLinearBookShelfLianmengADContainer(viewGroup.getContext());
                }
                // While the shared container is still shown in any list (this one or the edit
                // screen's), the new holder gets a container of its own: the shared one stays put.
                if (headerContainer.getParent() != null) {
                    NovelViewHolder = new NovelViewHolder(context, new NovelLinearBookShelfLianmengADContainer(context));
                    break;
                }
                // Detach the shared ad container from its previous parent
                if (headerContainer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) headerContainer.getParent()).removeView(headerContainer);
                }
                // Here the shared container has no parent, so this holder can take it as its item
                // view.
                NovelViewHolder = new NovelViewHolder(context, headerContainer);
                break;
            }

            // Unknown types fall back to a plain book row, the same as type 0.
            default: {
                NovelLinearBookShelfItemView itemView = new NovelLinearBookShelfItemView(context);
                NovelViewHolder = new NovelViewHolder(context, itemView);
                break;
            }
        }
        return NovelViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ShelfItem shelfItem;
        View itemView = viewHolder.itemView;
        // With no list nothing is bound and the view keeps whatever it showed before.
        if (items == null) {
            return;
        }
        // A position outside the list binds a null item instead of throwing; the null then reaches
        // bindItem below.
        if (items != null && i >= 0 && i < items.size()) {
            shelfItem = items.get(i);
        } else {
            shelfItem = null;
        }
        // Group rows only need their own reset here; their data arrives through the shared
        // bindItem step at the end.
        if(itemView instanceof NovelLinearGroupItemView){
            ((NovelLinearGroupItemView)itemView).resetGroupView();
        }else if(itemView instanceof NovelLinearBookShelfItemView){
            ((NovelLinearBookShelfItemView)itemView).resetView();
            boolean selected = false;
            // For a book item, mSelected is rewritten on every bind from whether its mGid is in
            // the selected id set, so the check follows the book id, not the row position, across
            // recycling and list changes.
            if (shelfItem instanceof NovelBookShelfItemInfo) {
                NovelBookShelfItemInfo student = (NovelBookShelfItemInfo) shelfItem;
                if (selectionListener != null) {
                    student.mListener = selectionListener;
                }
                // the check shows the edit screen's selection, which the row's tap changes
                selected = student.mSelected = app.novel.shelf.tab.BookShelfManager.getSelectedBookIds().contains(student.mGid);
                ((NovelLinearBookShelfItemView)itemView).updateSelected(selected);
            }
        }else if(itemView instanceof NovelLinearBookShelfADView){
            NovelLinearBookShelfADView adView = (NovelLinearBookShelfADView) itemView;
            // Ad rows show their loaded or not-yet-loaded state from the item's loaded flag; items
            // of other types skip this.
            if (shelfItem instanceof ReaderItemBase) {
                ReaderItemBase readerItemBase = (ReaderItemBase) shelfItem;
                if (adView != null) {
                    boolean isAdLoadDone = readerItemBase.loaded;
                    adView.updateAdState(isAdLoadDone);
                }
            }
        }
        // Every view derived from NovelBaseShelfItemView gets this common tail. The mode is set
        // before bindItem and applied again with updateMode after it, then refreshView redraws;
        // only the row at size minus one is flagged last, e.g. position 9 of 10 items.
        if (itemView instanceof NovelBaseShelfItemView) {
            ((NovelBaseShelfItemView) itemView).setShelfMode(editMode ? NovelBaseShelfItemView.MODE_EDIT : NovelBaseShelfItemView.MODE_NORMAL);
            ((NovelBaseShelfItemView) itemView).bindItem(shelfItem);
            // The click listener is attached only when one is set, so a recycled row may keep the
            // listener from its last bind.
            if (listener != null) {
                ((NovelBaseShelfItemView) itemView).setItemClickListener(listener);
            }
            ((NovelBaseShelfItemView) itemView).updateMode(editMode ? NovelBaseShelfItemView.MODE_EDIT : NovelBaseShelfItemView.MODE_NORMAL);
            ((NovelBaseShelfItemView) itemView).refreshView();
            ((NovelBaseShelfItemView) itemView).setLastItem((i == (items != null ? items.size() : 0) - 1));
            ((NovelBaseShelfItemView) itemView).setHighlighted(false);
        }
    }

    /**
     * The payloads are ignored: a partial-change notification redoes the full bind, the same steps
     * as the two-argument overload.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List<Object> payloads) {
        ShelfItem shelfItem;
        View itemView = viewHolder.itemView;
        if (items == null) {
            return;
        }
        // Same bounds rule as the full bind: an out-of-range position gives a null item.
        if (items != null && i >= 0 && i < items.size()) {
            shelfItem = items.get(i);
        } else {
            shelfItem = null;
        }
        // Group rows are reset only; book rows are reset and their selection is synced from the
        // shared id set.
        if(itemView instanceof NovelLinearGroupItemView){
            ((NovelLinearGroupItemView)itemView).resetGroupView();
        }else if(itemView instanceof NovelLinearBookShelfItemView){
            ((NovelLinearBookShelfItemView)itemView).resetView();
            boolean selected = false;
            if (shelfItem instanceof NovelBookShelfItemInfo) {
                NovelBookShelfItemInfo student = (NovelBookShelfItemInfo) shelfItem;
                if (selectionListener != null) {
                    student.mListener = selectionListener;
                }
                // the check shows the edit screen's selection, which the row's tap changes
                selected = student.mSelected = app.novel.shelf.tab.BookShelfManager.getSelectedBookIds().contains(student.mGid);
                ((NovelLinearBookShelfItemView)itemView).updateSelected(selected);
            }
        }else if(itemView instanceof NovelLinearBookShelfADView){
            NovelLinearBookShelfADView adView = (NovelLinearBookShelfADView) itemView;
            // The ad state is taken from the item's loaded flag, as in the full bind.
            if (shelfItem instanceof ReaderItemBase) {
                ReaderItemBase readerItemBase = (ReaderItemBase) shelfItem;
                if (adView != null) {
                    boolean isAdLoadDone = readerItemBase.loaded;
                    adView.updateAdState(isAdLoadDone);
                }
            }
        }
        // Common binding for all shelf item views, including the last-row flag and clearing any
        // highlight.
        if (itemView instanceof NovelBaseShelfItemView) {
            ((NovelBaseShelfItemView) itemView).setShelfMode(editMode ? NovelBaseShelfItemView.MODE_EDIT : NovelBaseShelfItemView.MODE_NORMAL);
            ((NovelBaseShelfItemView) itemView).bindItem(shelfItem);
            if (listener != null) {
                ((NovelBaseShelfItemView) itemView).setItemClickListener(listener);
            }
            ((NovelBaseShelfItemView) itemView).updateMode(editMode ? NovelBaseShelfItemView.MODE_EDIT : NovelBaseShelfItemView.MODE_NORMAL);
            ((NovelBaseShelfItemView) itemView).refreshView();
            ((NovelBaseShelfItemView) itemView).setLastItem((i == (items != null ? items.size() : 0) - 1));
            ((NovelBaseShelfItemView) itemView).setHighlighted(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, matching the early returns in both binds.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int i) {
        // The position must lie from 0 to size minus one; otherwise type 0, a book row, is
        // returned.
        if (items != null && (i >= 0 && i  <= items.size() -1)) {
            ShelfItem item = items.get(i);
            // The returned value picks the view in onCreateViewHolder: 0 to 3 select a specific
            // view, and anything else becomes a book row.
            return item.getCount();
        }
        return 0;

    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
