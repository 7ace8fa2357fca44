/*
 * Runnable that redraws the current page through the shared ShiftPageViewController, first
 * invalidating its view and then calling repaint.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.view.page.ShiftPageViewController;

public class ReaderRepaintTask implements Runnable {
   public final FBReader reader;

   public ReaderRepaintTask(FBReader reader) {
      this.reader = reader;
   }

   @Override
   public void run() {
      ShiftPageViewController.getInstance().invalidateView();
      ShiftPageViewController.getInstance().repaint();
   }
}
