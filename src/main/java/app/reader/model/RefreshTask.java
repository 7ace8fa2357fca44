/*
 * Runnable that refreshes the reader on the main thread while voice playback runs and the
 * dispatcher shows no active ad.
 */
package app.reader.model;

import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.reader.menu.ReaderHelper;

public class RefreshTask implements Runnable {
   public final AdDispatcher dispatcher;

   public RefreshTask(AdDispatcher dispatcher) {
      this.dispatcher = dispatcher;
   }

   @Override
   public void run() {
      if (ReaderHelper.isVoicePlaying() && !AdDispatcher.isAdActive(dispatcher)) {
         ReadController controller = (ReadController) ReaderBridge.instance;
         // Nothing happens when no controller instance is registered.
         if (controller != null) {
            controller.refreshOnMainThread();
         }
      }
   }
}
