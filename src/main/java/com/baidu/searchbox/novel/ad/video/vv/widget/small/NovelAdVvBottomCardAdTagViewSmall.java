/*
 * Small-size variant of the large bottom-card ad tag view: it inherits all behavior and theming
 * from NovelAdVvBottomCardAdTagViewLarge and only overrides getLayoutId to supply the small
 * bottom-card tag layout.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomCardAdTagViewLarge;
import com.example.novelaarmerge.R;

public class NovelAdVvBottomCardAdTagViewSmall extends NovelAdVvBottomCardAdTagViewLarge {

    public NovelAdVvBottomCardAdTagViewSmall(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_bottom_card_ad_tag_small;
    }
}
