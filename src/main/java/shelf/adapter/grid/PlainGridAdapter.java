/*
 * Binds a plain list of books into a three-column grid in which every cell is a book cell, with no
 * groups or ads. onCreateViewHolder always builds a book view, getItemCount reports the size of
 * bookInfos, and onBindViewHolder resets the cell, then applies the selection listener, edit mode,
 * book, click listener and selected state, and marks cells in the final row. bookInfos,
 * selectionListener, listener and editMode come from the base class.
 */
package shelf.adapter.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.grid.NovelGridBookShelfItemView;

import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.shelf.adapter2.BaseListAdapter;

public class PlainGridAdapter extends BaseListAdapter {
    /**
     * A null holder is skipped, and a view that is not a book cell is left unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder == null){
            return;
        }
        View itemView = holder.itemView;
        //非分组item
        if (itemView instanceof NovelGridBookShelfItemView) {
            NovelGridBookShelfItemView bookShelfItem = (NovelGridBookShelfItemView) itemView;
            bookShelfItem.resetView();
            // Needs bookInfos non-null and position in range. getItemCount keeps RecyclerView within
            // that range.
            NovelBookShelfItemInfo itemInfo = bookInfos.get(position);
            // The item's listener is only replaced when one is set.
            if(selectionListener != null){
                itemInfo.mListener = selectionListener;
            }
            // Mode is set on every bind because recycled cells keep their previous mode.
            bookShelfItem.setShelfMode(editMode ? NovelBaseShelfItemView.MODE_EDIT : NovelBaseShelfItemView.MODE_NORMAL);
            bookShelfItem.bindItem(itemInfo);
            if (listener != null) {
                bookShelfItem.setItemClickListener(listener);
            }
            bookShelfItem.updateSelected(itemInfo.mSelected);
            bookShelfItem.refreshView();

            // 每行3个item，判断是否为最后一行
            int row = position/ 3;
            // Worked example with 4 items: totalRowCount is 1 + 1 = 2, so position 3 (row 1) is
            // last and positions 0 to 2 (row 0) are not.
            int totalItemCount = (bookInfos!=null?bookInfos.size():0);
            int totalRowCount = totalItemCount/ 3 + ((totalItemCount%3 > 0) ? 1 : 0);
            bookShelfItem.setLastItem(row >= (totalRowCount - 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder = new NovelViewHolder(context, new NovelGridBookShelfItemView(context));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return bookInfos != null ? bookInfos.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
