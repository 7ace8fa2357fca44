/*
 * Ad tag view for the small bottom view: it reuses the small bottom-card tag layout and only
 * overrides applyTheme, which picks a translucent card color and a tag text color for day or night
 * mode.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class NovelAdVvBottomViewAdTagViewSmall extends NovelAdVvBottomCardAdTagViewSmall {

    public NovelAdVvBottomViewAdTagViewSmall(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 根据模式（日间或夜间）进行布局的样式调整。
     */
    @Override
    public void applyTheme() {
        final boolean isNight = isNightMode();

        // The colors are ARGB black, with alpha 0x19 at night and 0x33 by day.
        if (rootLayout != null) {
            // 设置bottomCardView颜色
            rootLayout.setCardColor(isNight ? 0x19000000 : 0x33000000);
        }

        // 设置adTag字体颜色
        if (tagTextView != null) {
            tagTextView.setTextColor(isNight ? 0xFF666666 : Color.WHITE);
        }
    }
}
