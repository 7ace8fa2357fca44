/*
 * A Runnable that calls the controller's updateReadVelocity when run, so the update can be posted
 * or scheduled.
 */
package app.reader.view.page;

public class ReadVelocityUpdater implements Runnable {
   public final ShiftPageViewController controller;

   public ReadVelocityUpdater(ShiftPageViewController controller) {
      this.controller = controller;
   }

   @Override
   public void run() {
      this.controller.updateReadVelocity();
   }
}
