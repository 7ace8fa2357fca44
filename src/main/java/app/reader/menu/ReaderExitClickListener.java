/*
 * Closes the reader menu on a tap, first calling onMenuHidden on the controller's reader when one
 * is set.
 */
package app.reader.menu;

import android.view.View;

public class ReaderExitClickListener implements View.OnClickListener {
    public final ReaderMenuController controller;

    public ReaderExitClickListener(ReaderMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // closeMenu still runs when reader is null.
        if (this.controller.reader != null) {
            this.controller.reader.onMenuHidden();
        }
        this.controller.closeMenu();
    }
}
