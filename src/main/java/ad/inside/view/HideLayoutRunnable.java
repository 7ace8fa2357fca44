/*
 * Runnable that makes the reader's ad root layout invisible, doing nothing when the reader returns
 * no ad root; the banner controller argument is not stored.
 */
package ad.inside.view;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class HideLayoutRunnable implements Runnable {

    public final FBReader fbReader;

    public HideLayoutRunnable(BannerAdController bannerAdController, FBReader fBReader) {
        this.fbReader = fBReader;
    }

    @Override
    public void run() {
        RelativeLayout layout = fbReader.getAdRoot();
        if (layout == null) {
            return;
        }
        // INVISIBLE hides the layout but keeps its space in the layout pass, unlike GONE.
        layout.setVisibility(View.INVISIBLE);
    }
}
