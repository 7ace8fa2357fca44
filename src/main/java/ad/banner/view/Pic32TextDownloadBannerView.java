/*
 * Bottom banner built from the app context with no attributes, overriding only getLayoutId to pick
 * its layout resource.
 */
package ad.banner.view;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import app.anim.layer.AdViewFactory;
import app.ad.inner.union.stats.UbcUtils;

@SuppressLint("ViewConstructor")
public class Pic32TextDownloadBannerView extends BottomBannerAdView {

    public Pic32TextDownloadBannerView(boolean withClose) {
        super(UbcUtils.getAppContext(), null, withClose);

    }

    @Override
    public int getLayoutId() {
        // The collapsible flag from the superclass, run through AdViewFactory.isSyncEnabled,
        // decides between the with-close layout and the plain layout.
        return AdViewFactory.isSyncEnabled(collapsible) ? R.layout.reader_bottom_banner_pic32_text_downloadbtn_with_close_layout : R.layout.reader_bottom_banner_pic32_text_downloadbtn_layout;
    }
}
