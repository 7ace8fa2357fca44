/*
 * flush resets the CuidProvider instance and always returns null.
 */
package app.eventbus.dispatch;

import app.config.flag.CuidProvider;

public class StubBus {
   public String flush() {
      CuidProvider.getInstance().reset();
      return null;
   }
}
