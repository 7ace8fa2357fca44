package app.novel.detail.lastread;

import org.json.JSONObject;

/** The last read book as the novel pages last asked for it, and whether it is being loaded. */
public final class LastReadBookCache {

    public static volatile boolean loading;
    public static volatile JSONObject cachedResult;

    private LastReadBookCache() {
    }
}
