package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

/**
 * An ad row in the shelf's list: drawn like a book row (its cover, title and text come from the
 * ad item), shown only once the ad has loaded.
 */
public class NovelLinearBookShelfADView extends AbsNovelBookShelfItemView {
    public boolean adLoaded;

    public NovelLinearBookShelfADView(Context context) {
        super(context, false);
    }

    /** The ad item loaded (or not yet): the row shows or hides itself. */
    public void updateAdState(boolean loaded) {
        adLoaded = loaded;
        body.setVisibility(loaded ? View.VISIBLE : View.GONE);
        if (loaded) {
            refreshView();
        }
    }
}
