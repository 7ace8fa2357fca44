/*
 * Puts the cached bitmap for one page item into a list row once that page is ready. The first
 * child of the row gets the bitmap if it is an ImageView, the second child is hidden, and the
 * adapter's content-visible flag is cleared. Exceptions are caught and printed.
 */
package reader.view.task;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.reader.model.PageData;
import app.reader.view.page.ShiftPageAdapter;
import app.reader.view.page.SlotState;

public class ThumbnailApplyTask implements Runnable {
    public final View container;
    public final PageData item;
    public final ShiftPageAdapter reader;
    public ThumbnailApplyTask(ShiftPageAdapter r, View c, PageData i) {
        reader = r;
        container = c;
        item = i;
    }
    @Override
    public void run() {
        if (ShiftPageAdapter.getCallback(reader) == null) {
          return;
        }
        try {
            // The status stored for the item's cursor must be SlotState.ready, so a row whose page
            // is not yet ready keeps its current look.
            if (container == null || !(container instanceof ViewGroup) || item == null || ShiftPageAdapter.getBitmapCache(reader) == null || ShiftPageAdapter.getPageStatuses(reader) == null
                    || ShiftPageAdapter.getPageStatuses(reader).get(item.cursor) != SlotState.ready) return;

            // The row must have at least two children: the image first, the tips view second.
            if (((ViewGroup) container).getChildCount() < 2) {
                return;
            }
            View imgView = ((ViewGroup) container).getChildAt(0);
            View tipsView = ((ViewGroup) container).getChildAt(1);
            if (imgView == null || tipsView == null) return;
            if (imgView instanceof ImageView) {
                ((ImageView) imgView).setImageBitmap(ShiftPageAdapter.getBitmapCache(reader).get(item.cursor));
            }

            // The tips view is hidden even when the first child is not an ImageView and no bitmap
            // was set.
            tipsView.setVisibility(View.GONE);
            ShiftPageAdapter.setContentVisible(reader, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
