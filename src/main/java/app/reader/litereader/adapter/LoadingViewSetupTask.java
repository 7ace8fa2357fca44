/*
 * Runnable that shows the reader view's loading overlay inside its loading container. The overlay
 * is created on the first run and stored on the view, so later runs reuse it. Each run clears the
 * overlay content's background, makes the container visible and shows the overlay at once with a
 * LoadingHolder bound to this task.
 */
package app.reader.litereader.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.example.novelaarmerge.R;

import app.reader.menu.LoadingOverlay;

public class LoadingViewSetupTask implements Runnable {
    public final LiteReaderView view;

    public LoadingViewSetupTask(LiteReaderView view2) {
        this.view = view2;
    }

    @Override
    public void run() {
        RelativeLayout layoutLoadingContainer = (RelativeLayout) this.view.findViewById(R.id.layoutLoadingContainer);
        // Lazy creation: the overlay is bound to the container found on that first run.
        if (LiteReaderView.getLoadingOverlay(this.view) == null) {
            LiteReaderView.setLoadingOverlay(this.view, new LoadingOverlay(this.view.getContext(), layoutLoadingContainer));
        }
        LoadingOverlay overlay = LiteReaderView.getLoadingOverlay(this.view);
        // fully transparent background for the overlay content
        int transparent = Color.argb(0, 0, 0, 0);
        LinearLayout contentLayout = overlay.loadingLayout;
        // When the overlay has no loading layout, only the background step is skipped.
        if (contentLayout != null) {
            contentLayout.setBackgroundColor(transparent);
        }
        layoutLoadingContainer.setVisibility(View.VISIBLE);
        LiteReaderView.getLoadingOverlay(this.view).showImmediately(null, new LoadingHolder(this));
    }
}
