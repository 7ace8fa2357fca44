/*
 * Small-size variant of the large ad video card view; it changes nothing except getLayoutId, which
 * returns the small card layout resource instead.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;
import com.example.novelaarmerge.R;

public class NovelAdVvCardViewSmall extends NovelAdVvCardViewLarge {

    public NovelAdVvCardViewSmall(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_card_small;
    }
}
