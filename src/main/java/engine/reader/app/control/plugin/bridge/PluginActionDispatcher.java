package engine.reader.app.control.plugin.bridge;

import app.reader.control.BackgroundTask;
import app.reader.control.ReadController;
import app.reader.menu.ReaderHelper;

/**
 * Host commands the reader's helper does not handle itself go to the open reader's keyed action of
 * the same name (the actions MenuActionsInitializer registers), with the command's value as the
 * argument. Without a reader or such an action the command is dropped.
 */
public class PluginActionDispatcher {
    private static final PluginActionDispatcher INSTANCE = new PluginActionDispatcher();

    public static PluginActionDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean dispatch(String action, String value) {
        ReadController controller = ReaderHelper.getReaderHost();
        if (controller == null || action == null) {
            return false;
        }
        BackgroundTask task = controller.actions.get(action);
        if (task == null || !task.canRun()) {
            return false;
        }
        task.execute(value);
        return true;
    }
}
