/*
 * Shows a charge view and its surrounding group just before the view is first drawn, then sets the
 * view's height from its measured width. It does this as a pre-draw listener that removes itself
 * on its first call.
 */
package app.ad.inner.widget.reader.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;

import app.ad.inner.union.stats.UbcUtils;
import app.ui.widget.setting.preference.display.ScreenUtils2;

public class AdViewHolder implements ViewTreeObserver.OnPreDrawListener {
    public final NovelVipChargeView view;
    public final ViewGroup group;

    public AdViewHolder(final NovelVipChargeView view, final ViewGroup group) {
        this.view = view;
        this.group = group;
    }

    @Override
    public boolean onPreDraw() {
        // Unregistering first makes this body run only once, so later draws keep the height set
        // here.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        NovelVipChargeView.getLightBrowserView(view).setVisibility(View.VISIBLE);
        group.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        UbcUtils.init();
        // For a width of 1000px the height becomes 1070px plus 18dp converted to pixels.
        int topPadding = ScreenUtils2.dipToPx(18.0F);
        // height scales with the width, plus an 18dp margin
        layoutParams.height = (int) (view.getWidth() * 1.07f) + topPadding;
        view.setLayoutParams(layoutParams);
        // Returning true lets the current draw pass go ahead with the new visibility.
        return true;
    }
}
