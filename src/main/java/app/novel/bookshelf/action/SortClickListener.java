/*
 * Click listener that passes SortMode.SORT to the bookshelf tab's onSortSelected on any click of
 * its view.
 */
package app.novel.bookshelf.action;

import android.view.View;

import app.novel.home.SortMode;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

public class SortClickListener implements View.OnClickListener {
    public final NovelBookShelfTab tab;

    public SortClickListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        tab.onSortSelected(SortMode.SORT);
    }
}
