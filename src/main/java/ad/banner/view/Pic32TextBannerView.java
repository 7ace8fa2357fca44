/*
 * Bottom banner created on the app context without attributes; its only own behavior is choosing a
 * layout resource.
 */
package ad.banner.view;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import app.anim.layer.AdViewFactory;
import app.ad.inner.union.stats.UbcUtils;

@SuppressLint("ViewConstructor")
public class Pic32TextBannerView extends BottomBannerAdView {

    public Pic32TextBannerView(boolean withClose) {
        super(UbcUtils.getAppContext(), null, withClose);

    }

    @Override
    public int getLayoutId() {
        // When AdViewFactory.isSyncEnabled accepts the collapsible flag the with-close layout is
        // inflated, otherwise the layout without it.
        return AdViewFactory.isSyncEnabled(collapsible) ? R.layout.reader_bottom_banner_pic32_text_with_close_layout : R.layout.reader_bottom_banner_pic32_text_layout;
    }
}
