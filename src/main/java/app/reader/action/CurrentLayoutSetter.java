package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.ReaderHelper;

public class CurrentLayoutSetter implements Runnable {
   public final FBReader reader;

   public CurrentLayoutSetter(FBReader reader) {
      this.reader = reader;
   }

   @Override
   public void run() {
      // Overwrites isSupported with the result of ReaderHelper.hasNotchInScreen for this reader's
      // n().
      this.reader.getController().isSupported = ReaderHelper.hasNotchInScreen(this.reader.n());
   }
}
