/*
 * Background task that ignores its arguments and calls refresh on the task's owner.
 */
package app.options.ui;

import app.reader.control.BackgroundTask;
import app.reader.control.ReadController;

public class HeaderOptionsAction extends BackgroundTask {
    public HeaderOptionsAction(ReadController controller) {
        super(controller);
    }

    @Override
    public void execute(Object... args) {
        owner.refresh();
    }
}
