/*
 * getHub builds one shared PosterHub over a new EventBusCore on first use, with double-checked
 * locking on the volatile instance field. isEnabled always returns true.
 */
package app.eventbus.poster;

import app.eventbus.core.EventBusCore;

public abstract class PosterFactory {
   public static PosterHub getHub() {
      if (PosterHub.instance == null) {
         synchronized(PosterHub.class) {
            if (PosterHub.instance == null) {
               PosterHub.instance = new PosterHub(new EventBusCore(), null);
            }
         }
      }

      return PosterHub.instance;
   }

   public static boolean isEnabled() {
      return true;
   }
}
