/*
 * Attaches the controller's list view, touch overlay, header and footer to its container, adding
 * each only if it has no parent yet. It then shows the container and sets the static viewsAttached
 * flag. When the container is null, nothing happens and the flag stays unchanged.
 */
package app.reader.view.page;

import android.view.View;
import android.widget.RelativeLayout;

public class EmptyViewAttachTask implements Runnable {
   public final ShiftPageViewController controller;

   public EmptyViewAttachTask(ShiftPageViewController controller) {
      this.controller = controller;
   }

   @Override
   public void run() {
      if (ShiftPageViewController.getContainer(this.controller) != null) {
         if (ShiftPageViewController.getListView(this.controller).getParent() == null) {
            // Both dimensions are MATCH_PARENT (-1). The BELOW and ABOVE rules use the header and
            // footer ids, so the list fills the space between them.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.BELOW, ShiftPageViewController.getHeaderView(this.controller).getId());
            params.addRule(RelativeLayout.ABOVE, ShiftPageViewController.getFooterView(this.controller).getId());
            ShiftPageViewController.getContainer(this.controller).addView(ShiftPageViewController.getListView(this.controller), params);
            if (ShiftPageViewController.getTouchOverlay(this.controller).getParent() == null) {
               // The overlay shares the list's layout params, so it covers exactly the list's
               // area.
               ShiftPageViewController.getContainer(this.controller).addView(ShiftPageViewController.getTouchOverlay(this.controller), params);
            }

            // The overlay starts hidden each time the list is attached here, even if the overlay
            // itself was already in the container.
            ShiftPageViewController.getTouchOverlay(this.controller).setVisibility(View.GONE);
         }

         if (ShiftPageViewController.getHeaderView(this.controller).getParent() == null) {
            ShiftPageViewController.getContainer(this.controller).addView(ShiftPageViewController.getHeaderView(this.controller));
         }

         if (ShiftPageViewController.getFooterView(this.controller).getParent() == null) {
            ShiftPageViewController.getContainer(this.controller).addView(ShiftPageViewController.getFooterView(this.controller));
         }

         ShiftPageViewController.getContainer(this.controller).setVisibility(View.VISIBLE);
         // The flag is static, so it is shared by every controller instance.
         ShiftPageViewController.viewsAttached = true;
      }
   }
}
