package app.reader.control;

/**
 * VoiceReaderTask's follow-up: a moment after the book went to the voice side, the reader's page
 * is drawn again.
 */
public class ReaderActionRunnable implements Runnable {
    public final VoiceReaderTask task;

    public ReaderActionRunnable(VoiceReaderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ReadController controller = task.fbReader.getController();
        if (controller != null) {
            controller.refreshPage();
        }
    }
}
