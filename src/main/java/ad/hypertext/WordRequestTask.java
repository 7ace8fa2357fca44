/*
 * Callback for the word-list request: on success the response string goes to
 * HypertextAdManager.parseWordList with the cached data as fallback; on failure the cached data is
 * published directly.
 */
package ad.hypertext;

import android.text.TextUtils;

import app.ad.inner.union.stats.UbcUtils;
import app.reader.ReaderManager;
import app.core.novel.feature.task.base.Callback2;

public class WordRequestTask implements Callback2 {

    /**
     * Fallback word data used when the response list is empty or the request fails.
     */
    public final String cachedWordData;

    public final HypertextAdManager manager;

    public WordRequestTask(HypertextAdManager hypertextAdManager, String str) {
        this.manager = hypertextAdManager;
        this.cachedWordData = str;
    }

    @Override
    public void onFailure() {
        // Publishes cached word data when the request fails; an empty cache leaves the property
        // unchanged.
        if (!TextUtils.isEmpty(this.cachedWordData)) {
            ReaderManager.getInstance(UbcUtils.getContext()).setReaderProperty("request_word_data", this.cachedWordData);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The result is cast to String, so any other result type fails with a ClassCastException.
        String str = (String) obj;
        this.manager.parseWordList(str, this.cachedWordData);
    }
}
