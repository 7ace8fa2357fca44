/*
 * Reuses its parent's layout, views and hooks and overrides only applyTheme. It gives a stronger
 * translucent black card and a white day label.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Bottom Ad Tag View
 */
public class NovelAdVvBottomViewAdTagViewLarge extends NovelAdVvBottomCardAdTagViewLarge {
    
    public NovelAdVvBottomViewAdTagViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void applyTheme() {
        boolean isNight = isNightMode();
        
        if (rootLayout != null) {
            // The card is a black overlay in both themes: alpha 0x33, 20 percent, by day and 0x19,
            // about 10 percent, at night.
            rootLayout.setCardColor(isNight ? 0x19000000 : 0x33000000);
        }
        if (tagTextView != null) {
            tagTextView.setTextColor(isNight ? 0xFF666666 : Color.WHITE);
        }
    }
}
