/*
 * Binds shelf items into a three-column grid and picks each cell's view from the item's getCount
 * value: 1 gives a group cell, 3 gives the shared ad container, and 0 or any other value gives a
 * book cell. getItemViewType reads that value, onCreateViewHolder builds the matching view, and
 * onBindViewHolder resets the view, hands the selection listener and selected flag to book items,
 * then sets edit mode, the item, the click listener and the last-row flag on every shelf item
 * view. It shares items, selectionListener, listener and editMode with its base class.
 */
package shelf.adapter.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.grid.NovelGridBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.grid.NovelGridGroupItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfLianmengADContainer;

import app.anim.layer.AdViewFactory;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.shelfgroup.ui.ShelfItem;
import app.novel.shelf.adapter2.ShelfAdapter;

public class GridBookShelfAdapter extends ShelfAdapter {
    /** The one ad container that every ad cell (type 3) shares. */
    public NovelLinearBookShelfLianmengADContainer adContainer;

    /**
     * A position outside items still binds the view, with a null item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        if (items == null){
            return;
        }
        ShelfItem item = null;
        if(position >= 0 && position < items.size()){
            item = items.get(position);
        }
        if (itemView instanceof NovelGridGroupItemView) {
            NovelGridGroupItemView groupItemView = (NovelGridGroupItemView) itemView;
            // Recycled cells keep state from their previous item, so they are reset before
            // binding.
            groupItemView.resetGroupView();
        } else if (itemView instanceof NovelGridBookShelfItemView) {
            NovelGridBookShelfItemView bookShelfItemView = (NovelGridBookShelfItemView) itemView;
            bookShelfItemView.resetView();
            if(item!= null && item instanceof NovelBookShelfItemInfo){
                NovelBookShelfItemInfo itemInfo = (NovelBookShelfItemInfo)item;
                // The item's listener is only replaced when one is set, so a listener already on
                // the item stays otherwise.
                if(selectionListener != null){
                    itemInfo.mListener = selectionListener;
                }
                bookShelfItemView.updateSelected(itemInfo.mSelected);
            }
        }
        if (itemView instanceof NovelBaseShelfItemView) {
            NovelBaseShelfItemView baseItem  = (NovelBaseShelfItemView) itemView;
            // Mode is applied on every bind because a recycled view keeps the mode it had before.
            baseItem.setShelfMode(editMode ? NovelBaseShelfItemView.MODE_EDIT : NovelBaseShelfItemView.MODE_NORMAL);
            baseItem.bindItem(item);
            if (listener != null) {
                baseItem.setItemClickListener(listener);
            }
            baseItem.refreshView();
            // 每行3个item，判断是否为最后一行
            int row = position/ 3;
            int totalItemCount = (items!=null?items.size():0);
            int totalRowCount = totalItemCount/ 3 + ((totalItemCount%3 > 0) ? 1 : 0);
            baseItem.setLastItem(row >= (totalRowCount - 1));
        }
        
    }

    /**
     * Because default is placed just before case 0, it falls into case 0, so type 2 and any
     * unknown type get a book cell.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            default:
            case 0:
                viewHolder = new NovelViewHolder(context, new NovelGridBookShelfItemView(context));
                break;
            case 1:
                viewHolder = new NovelViewHolder(context, new NovelGridGroupItemView(context));
                break;
            case 3:
                // 广告容器复用，先从旧父布局移除
                if (adContainer == null) {
                    adContainer = new NovelLinearBookShelfLianmengADContainer(parent.getContext());
                }
                // A view can have only one parent, so the container is detached from any earlier
                // layout before it is wrapped again.
                AdViewFactory.removeFromParent(adContainer);
                viewHolder = new NovelViewHolder(context, adContainer);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return ((items!=null)?items.size():0);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A null list or out-of-range position gives 0, the book-cell type.
     */
    @Override
    public int getItemViewType(int position) {
        if(items != null && position >= 0 && position <= items.size() - 1){
            int type = items.get(position).getCount();
            return type;
        }
        return 0;
    }
}
