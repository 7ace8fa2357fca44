/*
 * Adapts item selection events for the group activity by passing the gid of each checked or
 * unchecked book straight to onBookChecked or onBookUnchecked.
 */
package app.novel.shelfgroup.ui;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import shelf.adapter.listener.ItemSelectionListener;

/**
 * 书籍选中监听处理类
 */
public class ShelfGroupActionListener implements ItemSelectionListener {

    public final NovelShelfGroupActivity activity;

    public ShelfGroupActionListener(NovelShelfGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(long gid) {
        this.activity.onBookChecked(gid);
    }

    @Override
    public void onItemUnchecked(long gid) {
        this.activity.onBookUnchecked(gid);
    }
}
