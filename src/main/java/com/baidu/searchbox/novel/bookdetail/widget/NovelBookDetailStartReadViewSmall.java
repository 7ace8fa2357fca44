/*
 * Reuses every behavior of the large start-reading view and changes only the layout it inflates.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.example.novelaarmerge.R;

/**
 * 开始阅读
 */
public class NovelBookDetailStartReadViewSmall extends NovelBookDetailStartReadViewLarge {

    public NovelBookDetailStartReadViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The small layout is read through the same tv_text and iv_shuquan_tag ids; any that are
     * missing stay null and are skipped.
     */
    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_start_read_small;
    }
}
