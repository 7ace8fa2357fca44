/*
 * Wraps another RecyclerView adapter and puts header views before its items and footer views after
 * them, so outer positions run headers, then wrapped items, then footers. isHeader, isFooter and
 * toWrappedPosition translate outer positions, and view-type, create, bind and attach calls go to
 * the wrapped adapter with the header count subtracted. Header and footer views sit in
 * IntSparseMaps keyed by their view type, which onCreateViewHolder looks up to wrap the stored
 * view in a holder. On attach it installs a span lookup on a GridLayoutManager and makes header
 * and footer holders full-span in staggered grids.
 */
package app.novel.shelf.adapter2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;

import Runtime.util.collection.IntSparseMap;

import java.util.List;

import app.novel.shelf.span.ShelfSpanSizeLookup;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean enabled;
    public RecyclerView.Adapter wrapped;
    public DataChangeObserver dataObserver;
    public IntSparseMap<View> headerViews;
    public IntSparseMap<View> footerViews;

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        enabled = true;
        this.headerViews = new IntSparseMap<>();
        this.footerViews = new IntSparseMap<>();
        this.dataObserver = new DataChangeObserver();
        this.wrapped = adapter;
        // The observer is registered on this wrapper itself, so a notifyDataSetChanged on the
        // wrapper is passed on to the wrapped adapter.
        this.registerAdapterDataObserver(dataObserver);
    }

    public static IntSparseMap getHeaderViews(HeaderFooterAdapter adapter) {
        return adapter.headerViews;
    }

    public static IntSparseMap getFooterViews(HeaderFooterAdapter adapter) {
        return adapter.footerViews;
    }

    /**
     * Null entries are skipped. Each view gets key 100000 plus the map's current size, so three
     * views added to an empty map get 100000, 100001 and 100002, and numbering restarts at 100000
     * after clearHeaders.
     */
    public void addHeaders(List<View> list) {
        for (View v : list) {
            if (v == null) {
                continue;
            }
            if (headerViews == null) {
                headerViews = new IntSparseMap<View>();
            }
            // header 的 viewType 从 100000 起依次递增
            headerViews.put(headerViews.size() + 100000, v);
        }
    }

    public void clearHeaders() {
        if (headerViews == null) {
            return;
        }
        headerViews.clear();
    }

    public final int getWrappedCount() {
        return wrapped != null ? wrapped.getItemCount() : 0;
    }

    public int getHeaderCount() {
        return headerViews != null ? headerViews.size() : 0;
    }

    @Override
    public int getItemCount() {
        // Total is headers plus footers plus wrapped items; with 2 headers, 5 items and 1 footer
        // that gives 8.
        return getHeaderCount() + (footerViews != null ? footerViews.size() : 0) + getWrappedCount();
    }

    public final boolean isHeader(int position) {
        return position < getHeaderCount();
    }

    public final boolean isFooter(int position) {
        // Any position at or past headers plus wrapped items counts as a footer; with 2 headers
        // and 5 items, positions 7 and up are footers.
        return position >= getHeaderCount() + getWrappedCount();
    }

    public int toWrappedPosition(int position) {
        // Header and footer positions map to -1. With 2 headers, outer position 4 maps to wrapped
        // position 2.
        return isHeader(position) || isFooter(position) ? -1 : position - getHeaderCount();
    }

    @Override
    public int getItemViewType(int i) {
        if (isHeader(i) && headerViews != null) {
            // 先整理已删除的条目，再按位置取 key
            if (headerViews.garbage) {
                headerViews.gc();
            }
            return headerViews.keys[i];
        }
        if (isFooter(i) && footerViews != null) {
            // The footer index is the position minus headers and wrapped items; with 2 headers and
            // 5 items, position 8 reads the footer key at index 1.
            return footerViews.keyAt(i - getHeaderCount() - getWrappedCount());
        }
        // Item positions ask the wrapped adapter with the header offset removed; without a wrapped
        // adapter the type is 0.
        return wrapped != null ? wrapped.getItemViewType(i - getHeaderCount()) : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null parent yields a null holder.
        if (viewGroup == null) {
            return null;
        }
        // A view type that matches a stored header or footer key gets a holder around that stored
        // view. Any other type is created by the wrapped adapter, or as an empty NovelViewHolder
        // if there is none.
        if (headerViews != null && headerViews.get(i, null) != null) {
            return new NovelViewHolder(viewGroup.getContext(), headerViews.get(i, null));
        }
        if (footerViews != null && footerViews.get(i, null) != null) {
            return new NovelViewHolder(viewGroup.getContext(), footerViews.get(i, null));
        }

        return wrapped != null ? wrapped.onCreateViewHolder(viewGroup, i) : new NovelViewHolder(viewGroup.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Header and footer holders are never bound; their views are shown as they were stored.
        if (!isHeader(i) && !isFooter(i) && wrapped != null) {
            wrapped.onBindViewHolder(viewHolder, i - getHeaderCount());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (wrapped == null) {
            return;
        }

        final AdapterRef adapterRef = new AdapterRef(this);
        if (recyclerView != null && wrapped != null) {
            // Attachment is forwarded to the wrapped adapter before the layout manager is
            // adjusted.
            wrapped.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Only grid layouts get the wrapping span lookup; other layout managers are left
            // unchanged.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                // 包装原有的 span 查询，再以当前列数重新设置
                gridLayoutManager.setSpanSizeLookup(new ShelfSpanSizeLookup(adapterRef, gridLayoutManager,
                        gridLayoutManager.getSpanSizeLookup()));
                gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        if (wrapped != null) {
            wrapped.onViewAttachedToWindow(viewHolder);
        }

        if (viewHolder != null) {
            // Header and footer holders in a StaggeredGridLayoutManager are set full-span so they
            // stretch across all columns; other layout params are left alone.
            final int layoutPosition = viewHolder.getLayoutPosition();
            if (isHeader(layoutPosition) || isFooter(layoutPosition)) {
                View view = viewHolder.itemView;
                if (view != null) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
                        StaggeredGridLayoutManager.LayoutParams staggeredParams = (StaggeredGridLayoutManager.LayoutParams) params;
                        staggeredParams.setFullSpan(true);
                    }
                }
            }
        }
    }

    /**
     * Only onChanged is overridden, so range notifications such as inserts, removals and item
     * changes on this wrapper are not passed to the wrapped adapter.
     */
    private class DataChangeObserver extends RecyclerView.AdapterDataObserver {
        public DataChangeObserver() {
        }

        @Override
        public void onChanged() {
            if (wrapped != null) {
                wrapped.notifyDataSetChanged();
            }
        }
    }
}
