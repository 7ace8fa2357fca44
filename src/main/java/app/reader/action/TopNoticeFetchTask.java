/*
 * Asks the host to fetch the legal top notice for the reader. The request is made only when the
 * notice view is missing or not visible and the guide check below does not stop it. It goes
 * through the reader launcher kept by ReaderManager and carries the owner's current notice text.
 */
package app.reader.action;

import android.view.View;
import org.geometerplus.android.fbreader.ReaderNoticeListener;

import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.menu.BubbleTipController;
import app.reader.tail.DanmuGuideManager;

public class TopNoticeFetchTask implements Runnable {
   public final ReaderNoticeListener owner;

   public TopNoticeFetchTask(ReaderNoticeListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      if(this.owner.noticeView == null || this.owner.noticeView.getVisibility() != View.VISIBLE) {
         BubbleTipController guide = DanmuGuideManager.getInstance().settingGuide;
         // a visible guide without a mask view blocks the notice request
         if(guide != null && !guide.hasMaskView) {
            return;
         }

         // Nothing is sent if the launcher or the owner's notice is null.
         ReaderViewBridge launcher = ReaderManager.getInstance(this.owner.reader.getApplicationContext()).readerLauncher;
         if(launcher != null && this.owner.notice != null) {
            launcher.invokeHost("NOTIFY_FETCH_LEGAL_READER_TOP_NOTICE", this.owner.notice.notice);
         }
      }
   }
}
