package app.reader.control;

import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;

/**
 * Posted by ReaderThemeRunnable once a colour theme is set: while a chapter is read aloud, the
 * host's play notification is shown again for the new theme.
 */
public class ClearVoiceRunnable implements Runnable {
    public final PostToMainTask postTask;

    public ClearVoiceRunnable(PostToMainTask postTask) {
        this.postTask = postTask;
    }

    @Override
    public void run() {
        ReadController controller = postTask.owner;
        ReaderViewBridge bridge = ReaderManager.getInstance(controller.appContext).readerLauncher;
        if (bridge != null && controller.isVoicePlaying()) {
            bridge.updateVoiceNotification();
        }
    }
}
