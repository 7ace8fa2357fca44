package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.FBReader$1;

import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.menu.BubbleTipController;
import app.reader.tail.DanmuGuideManager;

public class TopNoticeFetchTask implements Runnable {
   public final FBReader$1 owner;

   public TopNoticeFetchTask(FBReader$1 owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      // Continues only when that view is absent or not VISIBLE (0).
      if(FBReader.KLX7UƩKLX7UඉƩ(this.owner.this$0) == null || FBReader.KLX7UƩKLX7UඉƩ(this.owner.this$0).getVisibility() != 0) {
         BubbleTipController guide = DanmuGuideManager.getInstance().settingGuide;
         // a visible guide without a mask view blocks the notice request
         if(guide != null && !guide.hasMaskView) {
            return;
         }

         ReaderViewBridge launcher = ReaderManager.getInstance(this.owner.this$0.getApplicationContext()).readerLauncher;
         // The notice goes to the host only when both a launcher and the notice holder exist.
         if(launcher != null && FBReader.yJAQ0ǒyJAQ0ѳǒ(this.owner.this$0) != null) {
            launcher.invokeHost("NOTIFY_FETCH_LEGAL_READER_TOP_NOTICE", FBReader.yJAQ0ǒyJAQ0ѳǒ(this.owner.this$0).notice);
         }
      }
   }
}
