/*
 * Draws one page into a bitmap through the widget as an animation step that has no speed. It tells
 * the listener the result: onShow after a successful render, or onHide if rendering runs out of
 * memory.
 */
package app.reader.view.page;

import android.graphics.Bitmap;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.model.PageData;

public class BitmapDrawTask extends PageAnimationBase {
   public ZLAndroidWidget widget;
   public PageData chapter;
   public Bitmap bitmap;
   public PageListener callback;

   public BitmapDrawTask(PageCache pageCache, ZLAndroidWidget widget, PageData chapter, Bitmap bitmap, PageListener callback) {
      super(pageCache, null);
      this.widget = widget;
      this.chapter = chapter;
      this.bitmap = bitmap;
      this.callback = callback;
   }

   @Override
   public int getSpeed() {
      return 0;
   }

   @Override
   public void setSpeed(int speed) {
   }

   @Override
   public void start() {
      // Rendering is skipped when the widget is missing, the task has already started, or the
      // bitmap is missing or recycled.
      if (this.widget != null && !this.running && this.bitmap != null && !this.bitmap.isRecycled()) {
         try {
            boolean result = this.widget.renderPage(this.bitmap, this.chapter);
            if (result && this.callback != null) {
               this.callback.onShow();
            }
         } catch (OutOfMemoryError e) {
            if (this.callback != null) {
               this.callback.onHide();
            }
         }
      }

      // This is set even when nothing was drawn, so a later start call never renders again.
      this.running = true;
   }
}
