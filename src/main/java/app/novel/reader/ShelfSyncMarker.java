package app.novel.reader;

/** When the page last asked for the shelf to be synced with the account's cloud shelf. */
public final class ShelfSyncMarker {
    public static volatile long lastSyncTime;

    private ShelfSyncMarker() {
    }

    public static void mark() {
        lastSyncTime = System.currentTimeMillis();
    }
}
