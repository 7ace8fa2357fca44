/*
 * Fills a page view with its cached bitmap once the adapter reports that page's cursor as ready,
 * and is meant to run as a Runnable. It reads the adapter's callback, bitmap cache and status map
 * through ShiftPageAdapter's static accessors. It does nothing unless all of these are present and
 * the view is a ViewGroup with the image child first and the loading child second.
 */
package app.reader.view.page;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.reader.model.PageData;

public class PageViewUpdater implements Runnable {
    public final View view;
    public final PageData pageData;
    public final ShiftPageAdapter reader;

    public PageViewUpdater(ShiftPageAdapter reader, View view, PageData pageData) {
        this.reader = reader;
        this.view = view;
        this.pageData = pageData;
    }

    @Override
    public void run() {
        if (ShiftPageAdapter.getCallback(reader) == null) {
            return;
        }
        try {
            if (view != null && view instanceof ViewGroup && pageData != null && ShiftPageAdapter.getBitmapCache(reader) != null &&
                ShiftPageAdapter.getPageStatuses(reader) != null && ShiftPageAdapter.getPageStatuses(reader).get(pageData.cursor) == SlotState.ready) {
                // Children are taken by position, so with fewer than two the layout is not the
                // expected one and the update is skipped.
                if (((ViewGroup) view).getChildCount() < 2) {
                    return;
                }
                final View imageViewChild = ((ViewGroup) view).getChildAt(0);
                final View loading = ((ViewGroup) view).getChildAt(1);
                if (imageViewChild != null && loading != null) {
                    if (imageViewChild instanceof ImageView) {
                        ((ImageView) imageViewChild).setImageBitmap(ShiftPageAdapter.getBitmapCache(reader).get(pageData.cursor));
                    }
                    loading.setVisibility(View.GONE);
                    // The adapter's content-visible flag is cleared only when both children were
                    // found.
                    ShiftPageAdapter.setContentVisible(reader, false);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and not rethrown.
            e.printStackTrace();
        }
    }
}
