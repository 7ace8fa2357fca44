/*
 * A bottom banner view that always inflates one fixed container layout, whatever the close-button
 * setting, and otherwise keeps the behaviour of BottomBannerAdView.
 */
package ad.banner.view;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;

@SuppressLint("ViewConstructor")
public class AdContainerBanner extends BottomBannerAdView {
    public AdContainerBanner(boolean showCloseButton) {
        super(UbcUtils.getContext(), null, showCloseButton);
    }

    @Override
    public int getLayoutId() {
        return R.layout.reader_bottom_banner_ad_container_layout;
    }
}
