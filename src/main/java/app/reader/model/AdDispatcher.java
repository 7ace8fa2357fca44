package app.reader.model;

/**
 * The reader's ad shown over the playing page while listening; while it is active the page is not
 * refreshed under it (RefreshTask).
 */
public class AdDispatcher {
    public boolean adActive;

    public static boolean isAdActive(AdDispatcher dispatcher) {
        return dispatcher != null && dispatcher.adActive;
    }
}
