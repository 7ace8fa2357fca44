/*
 * Renders a bottom ad tag for a large ad video as a card container holding a text label.
 * applyTheme tints the card fill and the label for night or day. A subclass reuses the same layout
 * and views and changes only these colours.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * Bottom Ad Tag View
 */
public class NovelAdVvBottomCardAdTagViewLarge extends BaseNovelCustomView {

    /**
     * Public so the subclass can recolour the same card and label in its own applyTheme.
     */
    public RelativeCardView rootLayout;
    public TextView tagTextView;

    public NovelAdVvBottomCardAdTagViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void parseAttrs(AttributeSet attrs) {
        // DO NOTHING
    }

    @Override
    public void initViews() {
        rootLayout = (RelativeCardView) findViewById(R.id.bottom_card_ad_tag_root_layout);
        tagTextView = (TextView) findViewById(R.id.tv_ad_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_bottom_card_ad_tag_large;
    }

    @Override
    public void bindListeners() {
        // DO NOTHING
    }

    @Override
    public void applyTheme() {
        boolean isNight = isNightMode();

        if (rootLayout != null) {
            // The card fill is a faint overlay with alpha 0x0F, about 6 percent: white at night
            // and black by day.
            rootLayout.setCardColor(isNight ? 0x0FFFFFFF : 0x0F000000);
        }
        if (tagTextView != null) {
            // The label is opaque grey, darker at night (0x44) than by day (0x99).
            tagTextView.setTextColor(isNight ? 0xFF444444 : 0xFF999999);
        }
    }

    @Override
    public void release() {

    }
}
