/*
 * Carries one seek position and, when a pool worker runs it, passes it to the controller's seekTo
 * method.
 */
package app.sync;

public class SeekTask implements Runnable {
    public final TtsPlayerController controller;
    public final int progress;

    public SeekTask(TtsPlayerController controller, int progress) {
        this.controller = controller;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.controller.seekTo(this.progress);
    }
}
