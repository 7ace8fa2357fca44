/*
 * Forwards a click on the banner view to its PicBannerView's BannerActionListener as
 * onBannerClick, and does nothing when no listener was given.
 */
package ad.banner.view;

import android.view.View;

public class AdClickListener implements View.OnClickListener {
    public final PicBannerView banner;

    public AdClickListener(PicBannerView picBannerView) {
        this.banner = picBannerView;
    }

    @Override
    public void onClick(View v) {
        if (PicBannerView.
                getCloudSyncContainer(banner) != null) {
            PicBannerView.
                    getCloudSyncContainer(banner).
                    onBannerClick();
        }
    }
}
