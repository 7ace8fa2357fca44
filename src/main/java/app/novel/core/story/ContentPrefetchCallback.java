package app.novel.core.story;

import android.text.TextUtils;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import ad.response.ChapterInfo;
import app.core.novel.feature.task.base.Callback2;
import app.novel.detail.NovelLog;

/**
 * Keeps a chapter fetched ahead of reading (its title and catalog index are those the reader
 * asked for) in the chapter cache, where the reader's next load of that chapter finds it.
 */
public class ContentPrefetchCallback implements Callback2<ChapterInfo> {
    public final String cid;
    public final String title;
    public final int index;

    public ContentPrefetchCallback(String cid, String title, int index) {
        this.cid = cid;
        this.title = title;
        this.index = index;
    }

    @Override
    public void onSuccess(ChapterInfo result) {
        if (result != null && !TextUtils.isEmpty(cid)) {
            DataServiceCallbackImpl.chapterCache.put(cid, result);
        }
    }

    @Override
    public void onFailure() {
        NovelLog.logDebug("DataServiceCallbackImpl", "prefetch failed: " + title + " #" + index);
    }
}
