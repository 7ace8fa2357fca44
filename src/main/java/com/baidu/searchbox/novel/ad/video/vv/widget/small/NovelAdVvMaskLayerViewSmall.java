/*
 * Small-size variant of the large ad video mask layer view; only getLayoutId is overridden,
 * returning the small mask layer layout, so all other behavior comes from the parent.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;
import com.example.novelaarmerge.R;

public class NovelAdVvMaskLayerViewSmall extends NovelAdVvMaskLayerViewLarge {

    public NovelAdVvMaskLayerViewSmall(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_mask_layer_small;
    }
}
