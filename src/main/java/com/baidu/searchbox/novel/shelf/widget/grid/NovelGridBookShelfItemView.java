package com.baidu.searchbox.novel.shelf.widget.grid;

import android.content.Context;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

/**
 * A book in the shelf's grid (three a row): cover over name and progress.
 */
public class NovelGridBookShelfItemView extends AbsNovelBookShelfItemView {
    public NovelGridBookShelfItemView(Context context) {
        super(context, true);
    }
}
