/*
 * A picture-and-text bottom banner that overrides only the layout resource its parent inflates,
 * choosing it from the inherited collapsible flag.
 */
package ad.banner.view;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;

@SuppressLint("ViewConstructor")
public class Pic32TextBanner extends BottomBannerAdView {
    public Pic32TextBanner(boolean showCloseButton) {
        super(UbcUtils.getContext(), null, showCloseButton);
    }

    @Override
    public int getLayoutId() {
        int layoutId;
        // When AdViewFactory.isSyncEnabled returns true for collapsible, the with-close variant is
        // used; otherwise the plain button layout.
        if (AdViewFactory.isSyncEnabled(collapsible)) {
            layoutId = R.layout.reader_bottom_banner_pic32_text_btn_with_close_layout;
        } else {
            layoutId = R.layout.reader_bottom_banner_pic32_text_btn_layout;
        }
        return layoutId;
    }
}
