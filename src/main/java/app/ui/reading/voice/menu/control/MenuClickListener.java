/*
 * Turns a menu click into a label. The clicked item is looked up in the controller's menuLabels
 * and the result, null for an item with no entry, is passed to the host. Returning true marks the
 * click handled.
 */
package app.ui.reading.voice.menu.control;

import android.view.MenuItem;

import app.ui.reading.host.listen.ReadAloudHost;

public class MenuClickListener implements MenuItem.OnMenuItemClickListener{

    public final ReadAloudController controller;

    public MenuClickListener(ReadAloudController readAloudController) {
        controller = readAloudController;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ReadAloudController readAloudController = controller;
        ReadAloudHost readAloudHost = readAloudController.host;
        String m = readAloudController.menuLabels.get(menuItem);
        readAloudHost.onMenuLabelSelected(m);
        return true;
    }
}
