package com.hz.wzsdk.core.web.widgets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Page transformer of a two-level pager (a floor page and the level above it). The pager itself is
 * turned 180 degrees so a swipe runs the other way; each page is turned back so its content stays
 * upright. While a drag starts from the floor page, the floor stays in place and fades as the
 * upper page slides over it; otherwise the pages slide as usual.
 */
public class TwoLevelTransformer implements ViewPager2.PageTransformer {

    private final ViewPager2 viewPager;
    private boolean fromFloorPage = true;

    public TwoLevelTransformer(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    public void setFromFloorPage(boolean fromFloorPage) {
        this.fromFloorPage = fromFloorPage;
    }

    public boolean isFromFloorPage() {
        return fromFloorPage;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setRotation(180);
        boolean vertical = viewPager != null && viewPager.getOrientation() == ViewPager2.ORIENTATION_VERTICAL;
        if (fromFloorPage && position <= 0 && position > -1) {
            // The floor page is held where it is while the upper page comes over it.
            float offset = -position * (vertical ? page.getHeight() : page.getWidth());
            if (vertical) {
                page.setTranslationY(offset);
                page.setTranslationX(0);
            } else {
                page.setTranslationX(offset);
                page.setTranslationY(0);
            }
            page.setAlpha(1 + position);
        } else {
            page.setTranslationX(0);
            page.setTranslationY(0);
            page.setAlpha(1);
        }
    }
}
