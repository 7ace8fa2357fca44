/*
 * Cancel callback that dismisses the reader's popups, but only while the reader has a controller;
 * otherwise cancelling does nothing.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.CancelCallback;

public class ReaderCancelListener implements CancelCallback {
   public final FBReader reader;

   public ReaderCancelListener(FBReader reader) {
      this.reader = reader;
   }

   @Override
   public void onCancel() {
      if(this.reader.getController() != null) {
         this.reader.dismissPopups();
      }
   }
}
