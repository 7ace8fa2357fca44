/*
 * Task that re-shows the reader's root layout when one exists, then applies state 0 to the
 * chapter-tail ad, in that order.
 */
package ad.inside.view;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class ShowAdLayoutRunnable implements Runnable {

    public final ChapterTailAd ad;
    public final FBReader reader;

    public ShowAdLayoutRunnable(ChapterTailAd ad, FBReader reader) {
        this.ad = ad;
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout reader_root = reader.getReaderRoot();
        if (reader_root != null) {
            reader_root.setVisibility(View.VISIBLE);
        }
        ad.applyAdState(0);
    }

}
