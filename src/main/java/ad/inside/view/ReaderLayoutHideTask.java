/*
 * Hides the reader's page ad root by making it INVISIBLE, which keeps its layout space; nothing
 * happens when the reader has no such layout.
 */
package ad.inside.view;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class ReaderLayoutHideTask implements Runnable {

    public final FBReader reader;

    public ReaderLayoutHideTask(CanvasAdController canvasController, FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout overlay = reader.getPageAdRoot();
        if (overlay == null) return;
        overlay.setVisibility(View.INVISIBLE);
    }
}
