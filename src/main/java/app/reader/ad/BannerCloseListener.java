/*
 * Removes the banner from its parent on click; if the banner has no parent, the click does
 * nothing, so repeated clicks cause no error.
 */
package app.reader.ad;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.story.ad.ReaderOperateBannerView;

public class BannerCloseListener implements View.OnClickListener {
    public final ReaderOperateBannerView bannerView;

    public BannerCloseListener(ReaderOperateBannerView view) {
        this.bannerView = view;
    }

    @Override
    public void onClick(View view) {
        ViewGroup parent = (ViewGroup) this.bannerView.getParent();
        if (parent != null) {
            parent.removeView(this.bannerView);
        }
    }
}
