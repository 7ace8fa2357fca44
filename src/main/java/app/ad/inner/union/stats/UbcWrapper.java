package app.ad.inner.union.stats;

import org.json.JSONObject;

import app.novel.detail.NovelListener;

/**
 * The "location" block that the ad and stats requests carry, taken from the host's novel listener.
 * The listener hands on no position, so the block goes out empty.
 */
public class UbcWrapper {
    public final NovelListener listener;

    public UbcWrapper(NovelListener listener) {
        this.listener = listener;
    }

    public JSONObject toJson() {
        return new JSONObject();
    }
}
