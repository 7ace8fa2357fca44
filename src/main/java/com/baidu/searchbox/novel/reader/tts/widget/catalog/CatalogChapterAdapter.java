/*
 * Fills a list with the chapters of the speech catalog, shown in list order or reversed, and marks
 * the chapter being read aloud. getCount and getItem read the list given to setChapters, and
 * getItem and getView turn a display position into a list index when ascending is false. getView
 * inflates a row or reuses one, keeps its views in a ViewHolder tag and passes the list index to
 * bindView. bindView sets the title, the status label, the click handler and the playing animation
 * from the fields set through the setters, so a setter takes effect only on rows bound after it.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.List;

import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.reader.ChapterBase;
import reader.playback.ReaderPresenter;
import tts.catalog.ChapterClickCallback;
import tts.catalog.ChapterClickListener;

public class CatalogChapterAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<ChapterBase> chapters;
    /**
     * Compared in bindView with the list index after any reversal, not with the position shown on
     * screen.
     */
    public int playingPosition = 0;
    public ChapterClickCallback clickListener;
    public boolean ascending = true; // 目录是正序还是倒序
    public boolean showFreeTag = false;
    public boolean showVipHint = false;

    public void setShowFreeTag(boolean showFreeTag) {
        this.showFreeTag = showFreeTag;
    }


    public void setShowVipHint(boolean showVipHint) {
        this.showVipHint = showVipHint;
    }

    public void setClickListener(ChapterClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public void setChapters(List<ChapterBase> chapters) {
        this.chapters = chapters;
    }

    public CatalogChapterAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static ChapterClickCallback getClickListener(CatalogChapterAdapter adapter) {
        return adapter.clickListener;
    }

    @Override
    public int getCount() {
        // getView reads chapters.size() without a null check, which holds because the list asks
        // for rows only while this count is above zero.
        return chapters != null ? chapters.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Reversal example: with 10 chapters and ascending false, display position 0 reads index 9
        // and position 9 reads index 0.
        return chapters == null ? null : (ChapterBase) chapters
                .get(!ascending ? chapters.size() - position - 1 : position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the display position, so after the order flips the same ID points to another
        // chapter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // Only new rows get a ViewHolder tag, and recycled rows already carry one from here, which
        // bindView casts without a check.
        if (view == null) {
            view = inflater.inflate(R.layout.novel_tts_chapter_list_item,
                    parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) view
                    .findViewById(R.id.chapter_name);
            viewHolder.freeView = (TextView) view
                    .findViewById(R.id.chapter_free);
            viewHolder.voiceAnim = (CatalogItemLottieView) view
                    .findViewById(R.id.image_voice_anim);
            view.setTag(viewHolder);
        }

        // Same mapping as getItem, and from here on the click listener and the playing check get
        // the list index.
        position = !ascending ? chapters.size() - position - 1 : position;
        bindView(position, view);

        return view;
    }

    public final void bindView(int position, View v) {
        ViewHolder holder = (ViewHolder) v.getTag();

        ChapterBase chapter = chapters.get(position);
        String chapterName = chapter.chapterTitle;

        if(TextUtils.isEmpty(chapterName)){
            chapterName = "";
        } else{
            // Titles over 19 characters keep the first 19, trimmed, plus "...", so a 25-character
            // title shows at most 19 characters and three dots.
            if(chapterName.length()>19){
                chapterName = chapterName.substring(0, 19).trim() + "...";
            }
        }

        holder.nameView.setText(chapterName);

        Resources resource = context.getResources();
        int nameTextColor = NovelUtils.getColor(R.color.GC5);
        int strongColor = NovelUtils.getColor(R.color.GC1);
        int lightColor = NovelUtils.getColor(R.color.NC1);
        int positionType = chapter.position;
        // Chapters with position 2 or 3 get the grey "已下架" label, and the free and VIP tags below
        // are skipped for them.
        if (positionType == 2 || positionType == 3) {
            holder.nameView.setTextColor(nameTextColor);
            holder.freeView.setTextColor(nameTextColor);
            holder.freeView.setText("已下架");
            holder.freeView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(strongColor);
            holder.freeView.setTextColor(lightColor);
            if(showVipHint && ("1".equals(chapter.flag))){
                holder.freeView.setVisibility(View.VISIBLE);
            } else {
                holder.freeView.setVisibility(View.GONE);
            }
            // When showFreeTag is on it overrides the visibility chosen just above, so the label
            // shows whatever the flag is, and only its text depends on a flag of "1".
            if (showFreeTag) {
                holder.freeView.setVisibility(View.VISIBLE);
                if ("1".equals(chapter.flag)) {
                    holder.freeView.setText(context.getString(R.string.novel_chapter_free));
                } else {
                    holder.freeView.setText(context.getString(R.string.novel_chapter_limit_free));
                }
            }
        }
        // 设置点击事件
        ChapterClickListener click = new ChapterClickListener(this,
                position);
        // The listener gets the list index, so clicks stay correct when the list is reversed.
        v.setOnClickListener(click);

        // The playing row starts its animation only while speech plays. Otherwise it is
        // hidden and reset like any other row.
        if (position == playingPosition) {
            holder.voiceAnim.setVisibility(View.VISIBLE);
            if(ReaderPresenter.getInstance().isPlaying()){
                holder.voiceAnim.onPageSelected(SdkProvider.isNightMode()?1:0);
            }else{
                holder.voiceAnim.setVisibility(View.GONE);
                holder.voiceAnim.onPageScrolled(SdkProvider.isNightMode()?1:0);
            }
            // The playing row takes the light color even if it is a withdrawn chapter.
            nameTextColor = lightColor;
        } else {
            holder.voiceAnim.setVisibility(View.GONE);
            holder.voiceAnim.onPageScrolled(SdkProvider.isNightMode()?1:0);
            // Other withdrawn rows keep the grey color set before.
            if (positionType!=2 && positionType!=3){
                nameTextColor=strongColor;
            }
        }
        // This last call overrides the name colors set in the branches above.
        holder.nameView.setTextColor(nameTextColor);

        Drawable drawable = resource.getDrawable(R.drawable.novel_tts_chapter_list_item_selector);
        v.setBackground(drawable);
    }

    static class ViewHolder {
        public TextView nameView;
        public TextView freeView;
        public CatalogItemLottieView voiceAnim;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

}
