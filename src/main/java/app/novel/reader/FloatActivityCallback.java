/*
 * Handles an ad event result for a float guide activity: onEvent casts the result to a
 * BaseNovelEntry and returns quietly only when that entry is null.
 */
package app.novel.reader;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub;
import app.novel.bookshelf.action.BaseNovelEntry;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FloatActivityCallback implements AdEventHub.AdResultCallback {
    public final NovelFloatGuideActivity activity;

    public FloatActivityCallback(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object result) {
        // Any result of another type fails at this cast first.
        BaseNovelEntry entry = (BaseNovelEntry) result;
        // only a null entry is accepted here
        if(entry != null) {
            throw new NullPointerException();
        }
    }
}
