/*
 * Turns off auto-scrolling. When closeAfter is set, it also marks dragging, puts scrolling into
 * the idle state, refreshes the menu controller and shows the reader's menu.
 */
package app.reader.view.page;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;

public final class ReaderCloseTask implements Runnable {
   public final boolean closeAfter;
   public final FBReader reader;

   public ReaderCloseTask(boolean closeAfter, FBReader reader) {
      this.closeAfter = closeAfter;
      this.reader = reader;
   }

   @Override
   public void run() {
      // Auto-scroll is disabled whatever the flag, and the flag only decides the extra steps
      // below.
      AutoScroller.setAutoScrollEnabled(false);
      if (this.closeAfter) {
         AutoScroller.dragging = true;
         // When the reader is active, only the static state field is set. Otherwise the idle state
         // goes through scrollMode, if one exists.
         if (ShiftPageViewController.isReaderActive()) {
            AutoScroller.scrollState = AutoScroller.STATE_IDLE;
         } else if (AutoScroller.scrollMode != null) {
            AutoScroller.scrollMode.setScrollState(AutoScroller.STATE_IDLE);
         }

         ReaderMenuController menuController = ReaderHelper.getWidgetAdapter();
         if (menuController != null) {
            menuController.refresh();
         }

         // A null reader skips only the menu, while the refresh above still happens.
         if (this.reader != null) {
            this.reader.showMenu();
         }
      }

   }
}
