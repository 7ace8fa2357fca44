package ad.inside.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Puts the banner's view into the reader's ad root and shows the root.
 */
public class AddViewTask implements Runnable {
    public final BannerAdController controller;
    public final FBReader reader;

    public AddViewTask(BannerAdController controller, FBReader reader) {
        this.controller = controller;
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout adRoot = reader.getAdRoot();
        View adView = controller.adView;
        if (adRoot == null || adView == null) {
            return;
        }
        if (adView.getParent() != adRoot) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adRoot.removeAllViews();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adRoot.addView(adView, params);
        }
        adRoot.setVisibility(View.VISIBLE);
    }
}
