/*
 * Forwards a click on the close button to its PicBannerView's BannerActionListener as
 * onCloseClick; a null listener turns the click into a no-op.
 */
package ad.banner.view;

import android.view.View;

public class AdCloseListener implements View.OnClickListener {
    public final PicBannerView banner;

    public AdCloseListener(PicBannerView picBannerView) {
        this.banner = picBannerView;
    }

    @Override
    public void onClick(View view) {
        if (PicBannerView.
                getCloudSyncContainer(banner) != null) {
            PicBannerView.
                    getCloudSyncContainer(banner).
                    onCloseClick();
        }
    }
}
