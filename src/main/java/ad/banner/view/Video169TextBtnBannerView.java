/*
 * Bottom banner created on the app context with no attributes, whose only own logic is the layout
 * choice in getLayoutId.
 */
package ad.banner.view;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import app.anim.layer.AdViewFactory;
import app.ad.inner.union.stats.UbcUtils;

@SuppressLint("ViewConstructor")
public class Video169TextBtnBannerView extends BottomBannerAdView {

    public Video169TextBtnBannerView(boolean withClose) {
        super(UbcUtils.getAppContext(), null, withClose);
    }

    @Override
    public int getLayoutId() {
        // The inherited collapsible flag, passed to AdViewFactory.isSyncEnabled, picks the layout
        // that includes a close control; otherwise the plain layout.
        return AdViewFactory.isSyncEnabled(collapsible) ? R.layout.reader_bottom_banner_video169_text_btn_with_close_layout : R.layout.reader_bottom_banner_video169_text_btn_layout;
    }
}
