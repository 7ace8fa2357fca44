package com.baidu.searchbox.novel.operate.litereader.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.novel.download.ChapterItem;

/**
 * A recommended book on a lite-reader page (after the chapter it is bound to): the book's title,
 * coloured for the day or night theme.
 */
public class BookRecommedView extends FrameLayout {
    public final TextView titleView;
    public String chapterId;
    public ChapterItem item;

    public BookRecommedView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void updateState(boolean nightMode) {
        titleView.setTextColor(nightMode ? Color.rgb(0x66, 0x66, 0x66) : Color.rgb(0x33, 0x33, 0x33));
    }

    public void bindItem(ChapterItem item) {
        this.item = item;
        titleView.setText(item.title);
    }
}
