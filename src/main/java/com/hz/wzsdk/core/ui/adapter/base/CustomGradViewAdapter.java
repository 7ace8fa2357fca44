package com.hz.wzsdk.core.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hz.wzsdk.common.base.RVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a grid view (GridView): one item layout, bindView fills a cell, a tap on a cell goes
 * to the item click listener.
 */
public abstract class CustomGradViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mData = new ArrayList<>();
    private RVAdapter.OnItemClickListener<T> onItemClickListener;

    public CustomGradViewAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    protected abstract void bindView(View view, T entity, int pos);

    public void setOnItemClickListener(RVAdapter.OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void replaceAll(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        final T item = getItem(position);
        bindView(view, item, position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item, position);
                }
            }
        });
        return view;
    }
}
