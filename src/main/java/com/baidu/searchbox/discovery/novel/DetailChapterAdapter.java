/*
 * Feeds a chapter catalogue list. getCount, getItem and getView all read the shared chapters list.
 * When ascending is false, a display position p maps to data index size - p - 1, so the list shows
 * in reverse without copying. getView inflates a row and a ChapterViewHolder only when no view is
 * recycled, then bindView fills the title, status label, offline text, colours and click tag for
 * the mapped index. Row clicks reach ChapterClickListener, which forwards them to whatever
 * clickListener holds at click time. The setters only store values, so callers refresh the list
 * themselves for a change to show.
 */
package com.baidu.searchbox.discovery.novel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.core.novel.feature.task.base.NovelUtils;
import lib.bookstore.core.data.ChapterUtils;
import ad.response.CatalogItem;

public class DetailChapterAdapter extends BaseAdapter {

    /**
     * Titles longer than this many characters are cut in bindView: for a 25-character title the
     * first 19 are kept, trimmed, and "..." appended.
     */
    private static final int TRUNCATE_LENGTH = 19;

    /**
     * 章节目录列表
     */
    public List<CatalogItem> chapters = new ArrayList<CatalogItem>();

    public final ChapterClickListener chapterClickListener = new ChapterClickListener();
    public Context context;
    public LayoutInflater inflater;
    /**
     * Data index (not display position) of the current chapter. bindView compares it with the
     * already-mapped index, so it keeps pointing at the same chapter when the order flips.
     */
    public int currentPosition = 0;
    public boolean ascending = true; // 获取数据升序还是降序
    public View.OnClickListener clickListener;

    public boolean showPriceLabel = false;
    public boolean showFreeTag = false;

    public DetailChapterAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setShowPriceLabel(boolean showPriceLabel) {
        this.showPriceLabel = showPriceLabel;
    }

    public void setShowFreeTag(boolean showFreeTag) {
        this.showFreeTag = showFreeTag;
    }

    /**
     * Replaces the list reference without refreshing the list. The list must not be null, because
     * getCount calls size() on it.
     */
    public void setChapters(List<CatalogItem> chapters) {
        this.chapters = chapters;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        // With 10 chapters in descending order, position 0 maps to index 9 and position 9 maps to
        // index 0.
        int index = ascending ? position : chapters.size() - position - 1;
        return chapters.get(index);
    }

    @Override
    public long getItemId(int position) {
        // Returns the display position, not the mapped data index, so ids change when the order
        // flips.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.novel_chapter_list_item, parent, false);
            ChapterViewHolder holder = new ChapterViewHolder();
            holder.nameView = (TextView) v.findViewById(R.id.chapter_name);
            holder.freeView = (TextView) v.findViewById(R.id.chapter_free);
            holder.offlineView = (TextView) v
                    .findViewById(R.id.chapter_offline);
            // The offline label is hidden once, at inflation. bindView sets only its text and
            // colour, so it stays hidden on recycled rows too.
            holder.offlineView.setVisibility(View.GONE);
            v.setTag(holder);
        }
        // bindView expects a data index, so the display position is mapped here the same way as in
        // getItem.
        position = ascending ? position : chapters.size() - position - 1;
        bindView(position, v);

        return v;
    }

    /**
     * 绑定数据到视图
     */
    @SuppressLint("PrivateResource")
    public final void bindView(int positon, View view) {
        ChapterViewHolder viewHolder = (ChapterViewHolder) view.getTag();
        // positon is a data index, because getView has already reversed it when needed.
        CatalogItem catalogCard = chapters.get(positon);

        String title = catalogCard.getTitle();
        // 标题过长时截断并补省略号
        if (TextUtils.isEmpty(title)) {
            // Empty or null titles are shown as an empty string, so no text is left over from a
            // recycled row.
            title = "";
        } else if (title.length() > TRUNCATE_LENGTH) {
            title = title.substring(0, TRUNCATE_LENGTH).trim() + "...";
        }
        viewHolder.nameView.setText(title);

        final Resources resources = context.getResources();
        int fadeColor = NovelUtils.getColor(R.color.GC5);// 下架章节的灰色
        int textColor = NovelUtils.getColor(R.color.GC1);// 普通章节颜色
        int selectedTextColor = NovelUtils.getColor(R.color.NC1);

        // Public status 2 or 3 fades the name and label and forces the label visible with a fixed
        // text. Other statuses use the normal colours and choose the label below.
        if (catalogCard.getPublicStatusValue() == 2 || catalogCard.getPublicStatusValue() == 3) {
            viewHolder.nameView.setTextColor(fadeColor);
            viewHolder.freeView.setTextColor(fadeColor);
            viewHolder.freeView.setText("\u5df2\u4e0b\u67b6");
            viewHolder.freeView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nameView.setTextColor(textColor);
            viewHolder.freeView.setTextColor(selectedTextColor);

            if (showFreeTag && catalogCard.isFree()) {
                viewHolder.freeView.setText(context.getString(R.string.novel_chapter_free));
                viewHolder.freeView.setVisibility(View.VISIBLE);
            } else {
                // Hiding the label here is needed because a recycled row may still show a label
                // from an earlier chapter.
                viewHolder.freeView.setVisibility(View.GONE);
            }

            // The price label overrides the free-tag choice: when it is on, the label is always
            // visible, showing the free text for free chapters and the limited-free text
            // otherwise.
            if (showPriceLabel) {
                viewHolder.freeView.setVisibility(View.VISIBLE);
                viewHolder.freeView.setText(catalogCard.isFree() ? context.getString(R.string.novel_chapter_free) : context.getString(R.string.novel_chapter_limit_free));
            }
        }
        viewHolder.offlineView
                .setText(ChapterUtils.isOffline(catalogCard) ? R.string.novel_chapter_offline
                        : R.string.novel_chapter_unoffline);
        // Stores the data index on the row so the forwarded click can tell which chapter was
        // tapped, in either order.
        view.setTag(R.id.novel_chapter_index, positon);
        view.setOnClickListener(chapterClickListener);

        // 当前章节设置不同颜色
        int buttonTextColor = 0;
        // This overwrites the name colour set above, and the current chapter wins over the faded
        // state. A status-2 current chapter therefore gets the selected colour on its name while
        // its label stays faded.
        if (positon == currentPosition) {
            buttonTextColor = selectedTextColor;
        } else if (catalogCard.getPublicStatusValue() == 2 || catalogCard.getPublicStatusValue() == 3) {
            buttonTextColor = fadeColor;
        } else {
            buttonTextColor = textColor;
        }

        viewHolder.nameView.setTextColor(buttonTextColor);
        viewHolder.offlineView.setTextColor(fadeColor);
        view.setBackground(resources.getDrawable(R.drawable.novel_chapter_list_item_selector));

    }

    static class ChapterViewHolder {
        public TextView nameView;
        public TextView freeView;
        public TextView offlineView;
    }

    /**
     * One instance is set on every row. Because clickListener is read at click time, a listener
     * set after binding still receives clicks, and clicks are dropped while it is null.
     */
    private class ChapterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    /**
     * 设置成什么顺序显示章节
     *
     * @param ascending true--升序显示; false--降序
     */
    public void setAscending(boolean ascending) {
        // The list is not refreshed here. currentPosition needs no change, since it is a data
        // index.
        this.ascending = ascending;
    }
}
