/*
 * Handles the result of a chapter task. Result 4 shows the no-SD-card toast. Result 0 with a
 * single non-negative integer payload makes the reader load the chapter at this callback's index.
 * Every result ends by resetting and repainting the widget.
 */
package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache.ChapterModelList;
import app.cache.task.TaskListener;
import com.example.novelaarmerge.R;

import app.imageloader.AppUtils2;
import app.reader.control.ReaderTouchHandler;

public class ImageLoadCallback implements TaskListener {
   public final ZLAndroidWidget widget;
   public final ChapterModelList cache;
   public final ReaderTouchHandler bitmapCache;
   public final int index;

   public ImageLoadCallback(ZLAndroidWidget widget, ChapterModelList cache, ReaderTouchHandler bitmapCache, int index) {
      this.widget = widget;
      this.cache = cache;
      this.bitmapCache = bitmapCache;
      this.index = index;
   }

   @Override
   public void onEvent(final int result, Object... objects) {
      // This is cleared before any result check, so the store is no longer flagged dirty even
      // after a failure.
      this.cache.dirty = false;
      if (result == 4) {
         AppUtils2.showToast(this.widget.getContext(), this.widget.getContext().getString(R.string.novel_common_no_sdcard));
      }

      // The payload must hold exactly one element, and that element is cast to Integer. For
      // example, a payload of 3 triggers a load, and -1 does not.
      if (result == 0 && objects != null && objects.length == 1 && (Integer)objects[0] >= 0) {
         this.bitmapCache.reader.loadChapter(this.index);
      }

      // This runs for failures too, so the widget redraws whatever state the task left.
      this.widget.reset();
      this.widget.repaint();
   }
}
