package app.tts.playback;

/**
 * Carries one user seek value to the pool thread.
 */
public class SeekProgressTask implements Runnable {
    public final TtsPlaybackController controller;
    public final int progress;

    public SeekProgressTask(TtsPlaybackController controller, int progress) {
        this.controller = controller;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.controller.setProgress(this.progress);
    }
}
