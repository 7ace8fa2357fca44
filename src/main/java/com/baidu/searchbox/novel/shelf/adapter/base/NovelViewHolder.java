package com.baidu.searchbox.novel.shelf.adapter.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The shelf lists' view holder: it holds the row's view, or an empty frame when there is none.
 */
public class NovelViewHolder extends RecyclerView.ViewHolder {
    public NovelViewHolder(Context context, View itemView) {
        super(itemView != null ? itemView : new FrameLayout(context));
    }

    public NovelViewHolder(Context context) {
        this(context, null);
    }
}
