package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelGroupItemView;

/**
 * A shelf group in the shelf's list.
 */
public class NovelLinearGroupItemView extends AbsNovelGroupItemView {
    public NovelLinearGroupItemView(Context context) {
        super(context, false);
    }
}
