/*
 * Adds the view-holder pattern on top of XListAdapter: subclasses supply a layout, build a holder
 * from an inflated view, and bind an item to it. getView inflates a row and stores its holder in
 * the tag only when no recycled view is given; otherwise it reuses the holder from the tag.
 */
package com.hz.task.sdk.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseListAdapter<T, H> extends XListAdapter<T> {

    public BaseListAdapter(Context context) {
        super(context);
    }

    public BaseListAdapter(Context context, T[] items) {
        super(context, items);
    }

    public BaseListAdapter(Context context, List<T> items) {
        super(context, items);
    }

    protected abstract int getLayoutId();

    protected abstract H createViewHolder(View view);

    protected abstract void bindViewHolder(H holder, T item, int position);

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        H viewHolder;
        if (view == null) {
            view = View.inflate(getContext(), getLayoutId(), null);
            viewHolder = createViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (H) view.getTag();
        }
        T item = getItem(position);
        // getItem returns null for positions outside the list, and such rows are returned unbound,
        // still showing whatever the recycled view held.
        if (item != null) {
            bindViewHolder(viewHolder, item, position);
        }
        return view;
    }
}
