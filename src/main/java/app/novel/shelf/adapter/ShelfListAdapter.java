/*
 * Shows shelf books as linear rows in a RecyclerView. onCreateViewHolder builds one
 * NovelLinearBookShelfItemView per holder, and onBindViewHolder fills it from the inherited
 * bookInfos list at the same position. The bind step also passes on the inherited selection and
 * click listeners and the editMode flag, and getItemCount treats a null bookInfos as an empty
 * list.
 */
package app.novel.shelf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;

import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.shelf.adapter2.BaseListAdapter;

public class ShelfListAdapter extends BaseListAdapter {


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // A null holder is ignored, so nothing is bound.
        if (viewHolder == null) {
            return;
        }
        View itemView = viewHolder.itemView;
        // Only linear book rows are bound; any other view is left as it is. resetView runs first
        // so a recycled row drops the previous book's state.
        if(itemView instanceof NovelLinearBookShelfItemView){
            ((NovelLinearBookShelfItemView)itemView).resetView();
            // Assumes i is within bookInfos, as RecyclerView only binds positions below
            // getItemCount.
            NovelBookShelfItemInfo item = bookInfos.get(i);
            // The listener is set only when present, so an item keeps any listener it already has.
            if (selectionListener != null) {
                item.mListener = selectionListener;
            }
            ((NovelLinearBookShelfItemView)itemView).setShelfMode(editMode ? NovelBaseShelfItemView.MODE_EDIT : NovelBaseShelfItemView.MODE_NORMAL);
            ((NovelLinearBookShelfItemView)itemView).bindItem(item);
            if (listener != null) {
                ((NovelLinearBookShelfItemView) itemView).setItemClickListener(listener);
            }
            ((NovelLinearBookShelfItemView)itemView).updateMode(editMode ? NovelBaseShelfItemView.MODE_EDIT : NovelBaseShelfItemView.MODE_NORMAL);
            ((NovelLinearBookShelfItemView)itemView).updateSelected(item.mSelected);
            ((NovelLinearBookShelfItemView)itemView).refreshView();
            //use top_padding as divider
            int position_top_padding = 0;
            // Only the first row gets a 30 pixel top gap; the padding is set again on every bind
            // because recycled rows may have held position 0.
            if (i == 0){
                position_top_padding = 30;
            }
            // A row counts as last only when i equals size minus one, e.g. position 4 of 5 books.
            itemView.setPadding(0,position_top_padding,0,0);
            ((NovelLinearBookShelfItemView)itemView).setLastItem((i == (bookInfos != null ? bookInfos.size() : 0) - 1));
            ((NovelLinearBookShelfItemView)itemView).setHighlighted(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        NovelLinearBookShelfItemView itemView = new NovelLinearBookShelfItemView(context);
        return new NovelViewHolder(context,itemView);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind is requested.
        return bookInfos != null ? bookInfos.size() : 0;
    }
}
