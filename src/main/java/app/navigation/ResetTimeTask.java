/*
 * Hides the reader controls and sets the shared helper's dwellStart to -1 on each run.
 */
package app.navigation;

public class ResetTimeTask implements Runnable {
    public final ReaderPositionHelper cache;
    
    @Override
    public void run() {
        ReaderController.getInstance().hideControls();
        cache.dwellStart = -1L;
    }
    
    public ResetTimeTask(ReaderPositionHelper cache) {
        this.cache = cache;
    }
}
