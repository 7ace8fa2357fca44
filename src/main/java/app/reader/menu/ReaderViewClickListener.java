/*
 * Click listener that refreshes the controller and then closes its menu, in that order, for
 * whichever view it is attached to.
 */
package app.reader.menu;

import android.view.View;

public class ReaderViewClickListener implements View.OnClickListener {

    public final ReaderMenuController controller;

    public ReaderViewClickListener(ReaderMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.refresh();
        controller.closeMenu();
    }
}
