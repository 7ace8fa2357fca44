/*
 * Runnable that hides the reader view's loading UI. When the loading overlay exists it hides the
 * bottom loading container and the overlay; otherwise it does nothing.
 */
package app.reader.litereader.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.example.novelaarmerge.R;

public class HideLoadingRunnable implements Runnable {
    public final LiteReaderView readerView;

    public HideLoadingRunnable(LiteReaderView view) {
        readerView = view;
    }

    @Override
    public void run() {
        if (LiteReaderView.getLoadingOverlay(readerView) != null) {
            // The container lookup is not checked for null, so the layout must contain
            // layoutLoadingContainer whenever an overlay is present.
            final RelativeLayout layoutBottom =
                    (RelativeLayout) readerView.findViewById(R.id.layoutLoadingContainer);
            layoutBottom.setVisibility(View.GONE);
            LiteReaderView.getLoadingOverlay(readerView).hide();
        }
    }
}
