/*
 * A bottom banner with a picture, text and download button that chooses its own layout variant,
 * its click routing and a day or night placeholder image.
 */
package ad.banner.view;

import android.annotation.SuppressLint;
import android.view.View;

import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;

@SuppressLint("ViewConstructor")
public class Pic11TextDownloadBanner extends BottomBannerAdView {
    public Pic11TextDownloadBanner(boolean showCloseButton) {
        super(UbcUtils.getContext(), null, showCloseButton);
    }

    @Override
    public int getLayoutId() {
        int layoutId;
        // The layout that includes a close control is chosen only when AdViewFactory.isSyncEnabled
        // accepts the inherited collapsible flag; otherwise the plain download-button layout is
        // used.
        if (AdViewFactory.isSyncEnabled(collapsible)) {
            layoutId = R.layout.reader_bottom_banner_pic11_text_downloadbtn_with_close_layout;
        } else {
            layoutId = R.layout.reader_bottom_banner_pic11_text_downloadbtn_layout;
        }
        return layoutId;
    }

    @Override
    public void onClick(View view) {
        // A download-button tap goes to isPaused when it is set; a tap on any other view is
        // forwarded as a click on context, and either step is skipped when its target is null.
        if (view == downloadBtn) {
            // The download button opens the ad.
            if (isPaused != null) {
                isPaused.onButtonTap();
            }
        } else if (context != null) {
            context.performClick();
        }
    }

    @Override
    public int getDefaultImageId(boolean valid) {
        int defaultImageId;
        if (isNightMode()) {
            defaultImageId = R.drawable.novel_ic_bottom_banner_pic_11_append_default_img_night;
        } else {
            defaultImageId = R.drawable.novel_ic_bottom_banner_pic_11_append_default_img_day;
        }
        return defaultImageId;
    }
}
