/*
 * Displays a flat list of title strings, one inflated row per entry. Rows are reused through a
 * view holder. A removal marker embedded in a title is stripped out and shown as a postfix label
 * instead. reverseItems flips the order in place and refreshes the list.
 */
package app.reader.menu2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.Collections;
import java.util.List;

public class ChapterListAdapter2 extends BaseAdapter {
    /**
     * Holds the caller's list object itself, not a copy, so changes made here or by the caller are
     * shared.
     */
    public List<String> mItems;
    public Context mContext;

    public ChapterListAdapter2(Context context, List<String> items) {
        this.mContext = context;
        this.mItems = items;
        context.getResources().getColor(R.color.ff666666);
        context.getResources().getColor(R.color.ff333333);
        context.getResources().getColor(R.color.ff999999);
    }

    /**
     * Reverses the shared list, so the caller's list is reversed too; calling it twice restores
     * the original order.
     */
    public void reverseItems() {
        // 在原有集合的基础上反转顺序
        Collections.reverse(this.mItems);
        // 通知适配器更新数据
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return this.mItems == null ? 0 : this.mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end instead of throwing.
        return this.mItems != null && this.mItems.size() > position ? this.mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        // A new row is inflated and its two text views cached in a holder only when there is no
        // recycled view; otherwise the cached holder is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.na_novel_chapter_list_item, parent, false);
            holder = new TextViewHolder();
            holder.primaryText = (TextView)view.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.secondaryText = (TextView)view.findViewById(R.id.na_novel_chapter_list_item_text_postfix);
            view.setTag(holder);
        } else {
            holder = (TextViewHolder)view.getTag();
        }

        boolean isDeleted = false;
        String bookName = mItems.get(position);
        // For example, "Chapter 3##已下架##" shows "Chapter 3" with the postfix 已下架. A title without
        // the marker gets an empty postfix, which clears text left over in a recycled row.
        if (!TextUtils.isEmpty(bookName) && bookName.contains("##已下架##")){
            bookName = bookName.replace("##已下架##", "");
            isDeleted = true;
        }
        holder.secondaryText.setText(isDeleted?"已下架":"");
        holder.primaryText.setText(bookName);
        return view;
    }
}
