/*
 * Lazily created singleton that forwards a named reader command and its string parameters to
 * ReaderManager and returns the manager's result unchanged.
 */
package novel.voice.bridge;

import app.ad.inner.union.stats.UbcUtils;
import app.reader.ReaderManager;

public class ReaderBridge {
    // Singleton instance
    public static ReaderBridge instance;
    
    public static ReaderBridge getInstance() {
        if (instance == null) {
            synchronized (ReaderBridge.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new ReaderBridge();
                }
            }
        }
        return instance;
    }
    
    /**
     * Invokes a command on the reader manager.
     */
    public final Object invoke(String commandName, String params) {
        ReaderManager manager = ReaderManager.getInstance(UbcUtils.getContext());
        return manager.invokeReaderCommand(commandName, params);
    }
}
