package app.ui.reading.host.listen;

import app.ui.reading.voice.menu.control.ReadAloudController;

/**
 * The read-aloud menu's host: it holds the menu's controller (the controller sets itself here) and
 * is told the label of the menu item chosen (MenuClickListener).
 */
public class ReadAloudHost {
    public ReadAloudController controller;

    /** An item of the read-aloud menu was chosen: the book goes to the read-aloud side from the chapter read. */
    public void onMenuLabelSelected(String label) {
        if (label != null && controller != null) {
            controller.readAloud();
        }
    }
}
