package reader.view.task;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.novel.download.ChapterItem;

public class ThumbnailApplyTask implements Runnable {
    public final View container;
    public final ChapterItem item;
    public final PageReader reader;
    public ThumbnailApplyTask(PageReader r, View c, ChapterItem i) {
        reader = r;
        container = c;
        item = i;
    }
    @Override
    public void run() {
        if (PageReader.getCache(reader) == null) {
          return;
        }
        try {
            // The bitmap stored under item.key is applied only once its load state is ready;
            // otherwise nothing changes.
            if (container == null || !(container instanceof ViewGroup) || item == null || PageReader.getBitmaps(reader) == null || PageReader.getLoadStates(reader) == null
                    || PageReader.getLoadStates(reader).get(item.key) != LoadState.ready) return;

            // Child 0 is taken as the image and child 1 as the tips view; with fewer children
            // there is nothing to update.
            if (((ViewGroup) container).getChildCount() < 2) {
                return;
            }
            View imgView = ((ViewGroup) container).getChildAt(0);
            View tipsView = ((ViewGroup) container).getChildAt(1);
            if (imgView == null || tipsView == null) return;
            if (imgView instanceof ImageView) {
                ((ImageView) imgView).setImageBitmap((Bitmap) PageReader.getBitmaps(reader).get(item.key));
            }

            // Tips are hidden and busy cleared even when child 0 is not an ImageView.
            tipsView.setVisibility(View.GONE);
            PageReader.setBusy(reader, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
