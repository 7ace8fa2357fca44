/*
 * Small-size variant of the large ad video bottom view; it keeps every inherited behavior and only
 * overrides getLayoutId to return the small bottom layout resource.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;
import com.example.novelaarmerge.R;

public class NovelAdVvBottomViewSmall extends NovelAdVvBottomViewLarge {

    public NovelAdVvBottomViewSmall(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_bottom_small;
    }
}
