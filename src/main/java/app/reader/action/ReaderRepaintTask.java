package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

public class ReaderRepaintTask implements Runnable {
   public final FBReader reader;

   public ReaderRepaintTask(FBReader reader) {
      this.reader = reader;
   }

   @Override
   public void run() {
      // The view is invalidated before repaint is requested.
      FBReader.JNWv9ưJNWv9ূư(this.reader).invalidateView();
      FBReader.JNWv9ưJNWv9ূư(this.reader).repaint();
   }
}
