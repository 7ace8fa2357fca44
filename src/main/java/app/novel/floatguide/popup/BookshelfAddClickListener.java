/*
 * Click listener for the confirm button that hands the stored book and read flag to the shared
 * action handler, with the add-to-shelf flag set.
 */
package app.novel.floatguide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.reader.NovelBookInfo;

/**
 * 浮窗点击加书架确认按钮
 */
public class BookshelfAddClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final NovelBookInfo novel;
    public final boolean isRead;

    /**
     * 点击加书架按钮
     */
    public BookshelfAddClickListener(NovelFloatGuideActivity activity, NovelBookInfo novel, boolean isRead) {
        this.activity = activity;
        this.novel = novel;
        this.isRead = isRead;
    }

    @Override
    public void onClick(android.view.View v) {
        // Passing true makes addNovel broadcast the choice, start the background shelf add and
        // stats for a non-null book, then finish the guide.
        NovelGuideActionHandler.getInstance().addNovel(activity, true, novel, isRead);
    }
}
