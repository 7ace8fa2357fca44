package app.navigation;

/**
 * Hides the controls, then sets the reset timestamp to -1.
 */
public class ResetTimeTask implements Runnable {
    public final SpeechCache cache;
    
    @Override
    public void run() {
        ReaderController.getInstance().hideControls();
        cache.resetTimestamp = -1L;
    }
    
    public ResetTimeTask(SpeechCache cache) {
        this.cache = cache;
    }
}
