/*
 * Runnable that replaces the adapter's chapter list with the chapters of a directory and then
 * redraws the list; the constructor stores both objects and run rebuilds the list in place.
 */
package app.reader.menu;

import app.cache.TextModelListDirectory;

import com.baidu.searchbox.reader.view.ChapterListAdapter;

import java.util.ArrayList;

public class ChapterListRefreshTask implements Runnable {
    @Override
    public void run() {
        // A missing list is created first, so the clear and addAll below never act on null.
        if (ChapterListAdapter.getChapterList(adapter) == null) {
            ChapterListAdapter.assignChapterList(adapter, new ArrayList<>());
        }
        ChapterListAdapter.getChapterList(adapter).clear();
        // A null directory or chapter list leaves the adapter with an empty list rather than the
        // previous chapters.
        if (chapterList != null && chapterList.chapters != null) {
            ChapterListAdapter.getChapterList(adapter).addAll(chapterList.chapters);
        }
        adapter.notifyDataSetChanged();
    }

    public final ChapterListAdapter adapter;
    public final TextModelListDirectory chapterList;

    public ChapterListRefreshTask(ChapterListAdapter chapterListAdapter, TextModelListDirectory textModelListDirectory) {
        this.adapter = chapterListAdapter;
        this.chapterList = textModelListDirectory;
    }
}
