package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;

/**
 * The shelf's ad area; where it intercepts item clicks, a click on one of its ad cells is
 * handled as a click on the whole area (AdShelfClickHandler).
 */
public abstract class AbsNovelBookShelfADView extends NovelBaseShelfItemView {
    public boolean interceptItemClick;

    public AbsNovelBookShelfADView(Context context) {
        super(context);
    }
}
