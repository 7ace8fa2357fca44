/*
 * Makes the reader's chapter-tail layout INVISIBLE, so it keeps its layout space, when that layout
 * exists; ReaderLayoutShowTask sets it VISIBLE again.
 */
package ad.inside.view;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

/**
 *     隐藏覆盖层：将覆盖层 View 的可见性设为 INVISIBLE。
 */
public class ReaderOverlayHideTask implements Runnable {
    public final FBReader reader;

    public ReaderOverlayHideTask(ChapterTailAd tailAd, FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout overlay = reader.getChapterTailLayout();
        if (overlay != null) {
            overlay.setVisibility(View.INVISIBLE);
        }
    }
}
