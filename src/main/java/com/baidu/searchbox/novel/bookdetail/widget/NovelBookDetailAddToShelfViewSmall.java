/*
 * Same add-to-shelf button as the large view, with binding, theming and callbacks all inherited.
 * Only the inflated layout differs, and the inherited findViews looks up tv_text and
 * iv_shuquan_tag in it.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.example.novelaarmerge.R;

public class NovelBookDetailAddToShelfViewSmall extends NovelBookDetailAddToShelfViewLarge {

    public NovelBookDetailAddToShelfViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_add_to_shelf_small;
    }

}
