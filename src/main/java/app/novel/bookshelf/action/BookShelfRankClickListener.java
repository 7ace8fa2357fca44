/*
 * Click listener that passes SortMode.RANK to the bookshelf tab's onSortSelected, whichever view
 * was clicked.
 */
package app.novel.bookshelf.action;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.home.SortMode;

public class BookShelfRankClickListener implements View.OnClickListener {
    public final NovelBookShelfTab tab;

    public BookShelfRankClickListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        this.tab.onSortSelected(SortMode.RANK);
    }
}
