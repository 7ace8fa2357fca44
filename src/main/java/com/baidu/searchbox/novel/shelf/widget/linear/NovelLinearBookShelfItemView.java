package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

/**
 * A book in the shelf's list: cover, name and progress in a row.
 */
public class NovelLinearBookShelfItemView extends AbsNovelBookShelfItemView {
    public NovelLinearBookShelfItemView(Context context) {
        super(context, false);
    }
}
