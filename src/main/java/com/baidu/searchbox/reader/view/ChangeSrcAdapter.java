/*
 * Adapts a list of chapter sources (name and source text) into rows of a list. getView inflates or
 * reuses a row, and bindView fills it and tags it with its position. One shared ItemClickListener
 * reads that tag back on click and passes the index to the ChapterSelectListener given by
 * setChapterSelectListener. The text colours set through the setters apply at the next bind.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

public class ChangeSrcAdapter extends BaseAdapter {
    /**
     * Starts empty and is never null, because setItems ignores null.
     */
    public ArrayList<ChapterSource> items = new ArrayList();
    /**
     * One instance serves every row; the row's position is read from its tag at click time.
     */
    public final ItemClickListener itemClickListener = new ItemClickListener();
    public LayoutInflater mInflater;
    public int mNameTextColor;
    public int mSrcIndexTextColor;
    public int mSrcTextColor;
    public BMenuView.ChapterSelectListener mSelectListener;

    private class ItemClickListener implements View.OnClickListener {
        private ItemClickListener() {
        }

        public void onClick(View v) {
            // The key must match the one bindView uses. The listener must be set before any row is
            // clicked, since it is called without a null check.
            int index = (Integer) v.getTag(788660240);
            ChangeSrcAdapter.getSelectListener(ChangeSrcAdapter.this).onMenuItemClick(index);
        }
    }

    static class ViewHolder {
        public TextView nameView;
        public TextView indexView;
        public TextView srcView;

        public ViewHolder() {
        }
    }

    public ChangeSrcAdapter(Context context) {
        this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public static BMenuView.ChapterSelectListener getSelectListener(ChangeSrcAdapter adapter) {
        return adapter.mSelectListener;
    }

    public void setSrcTextColor(int textColor) {
        this.mSrcTextColor = textColor;
    }

    /**
     * The caller's list is held directly rather than copied; a null argument keeps the current
     * list.
     */
    public void setItems(ArrayList<ChapterSource> items) {
        if (items != null) {
            this.items = items;
        }
    }

    public void setIndexTextColor(int textColor) {
        this.mSrcIndexTextColor = textColor;
    }

    public void setNameTextColor(int textColor) {
        this.mNameTextColor = textColor;
    }

    public void setChapterSelectListener(BMenuView.ChapterSelectListener listener) {
        this.mSelectListener = listener;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A null convertView means no recycled row, so a new row is inflated and its three text
        // views are cached in a holder on the row's tag.
        if (convertView == null) {
            view = this.mInflater.inflate(R.layout.bdreader_src_list_item, parent, false);
            holder = new ViewHolder();
            holder.srcView = (TextView) view.findViewById(R.id.chapter_src);
            holder.indexView = (TextView) view.findViewById(R.id.src_index);
            holder.nameView = (TextView) view.findViewById(R.id.chapter_name);
            view.setTag(holder);
            convertView = view;
        } else {
            view = convertView;
        }
        // Recycled rows are bound again on every call, so colours, text and the position tag
        // always match the current position.
        bindView(position, view);
        return view;
    }

    public final void bindView(int position, View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Rows without a holder tag are left unbound.
        if (holder != null) {
            holder.indexView.setTextColor(this.mSrcIndexTextColor);
            // The number shown is 1-based: position 0 displays "1".
            holder.indexView.setText(String.valueOf(position + 1));
            holder.srcView.setTextColor(this.mSrcTextColor);
            holder.srcView.setText(this.items.get(position).src);
            holder.nameView.setTextColor(this.mNameTextColor);
            holder.nameView.setText(this.items.get(position).name);
            view.setBackgroundResource(R.drawable.bdreader_chapter_list_item_selector);
            // Stores the position under the key ItemClickListener reads, so a recycled row reports
            // its new position.
            view.setTag(788660240, Integer.valueOf(position));
            view.setOnClickListener(this.itemClickListener);
        }
    }

    public static class ChapterSource {
        public String name;
        public String src;
    }
}
