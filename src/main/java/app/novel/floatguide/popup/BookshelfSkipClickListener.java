/*
 * Click listener for the skip button that forwards the stored book and read flag to the shared
 * action handler, with the add flag set to false.
 */
package app.novel.floatguide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.reader.NovelBookInfo;

/**
 * 浮窗中不加书架按钮的点击事件
 */
public class BookshelfSkipClickListener implements View.OnClickListener {
    public final boolean isRead;
    public final NovelFloatGuideActivity activity;
    public final NovelBookInfo novel;

    public BookshelfSkipClickListener(NovelFloatGuideActivity activity, NovelBookInfo novel, boolean isRead) {
        this.activity = activity;
        this.novel = novel;
        this.isRead = isRead;
    }

    @Override
    public void onClick(View v) {
        // With false, addNovel still broadcasts and finishes the guide, and removes the book only
        // when its type is 4.
        NovelGuideActionHandler.getInstance().addNovel(activity, false, novel, isRead);
    }
}
