package com.baidu.searchbox.novel.shelf.widget.grid;

import android.content.Context;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelGroupItemView;

/**
 * A shelf group in the shelf's grid.
 */
public class NovelGridGroupItemView extends AbsNovelGroupItemView {
    public NovelGridGroupItemView(Context context) {
        super(context, true);
    }
}
