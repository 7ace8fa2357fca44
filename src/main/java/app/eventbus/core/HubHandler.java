/*
 * Runs on the given looper. Only messages whose what matches the hub's message code make it ask
 * the hub to flush its pending events.
 */
package app.eventbus.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class HubHandler extends Handler {
   public final EventBusCore hub;

   public HubHandler(EventBusCore hub, Looper looper) {
      super(looper);
      this.hub = hub;
   }

   @Override
   public void handleMessage(Message msg) {
      if (msg.what == EventBusCore.getMessageWhat(this.hub)) {
         EventBusCore.flushPendingFor(this.hub);
      }

   }

}
