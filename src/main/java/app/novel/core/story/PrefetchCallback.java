package app.novel.core.story;

import android.text.TextUtils;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import ad.response.ChapterInfo;
import app.core.novel.feature.task.base.Callback2;

/**
 * The next chapter fetched while the current one loads. It is kept in the chapter cache only when
 * it is a real prefetch; a book whose record must be refreshed gets no stale copy.
 */
public class PrefetchCallback implements Callback2<ChapterInfo> {
    public final String cid;
    public final boolean prefetch;

    public PrefetchCallback(String cid, boolean prefetch) {
        this.cid = cid;
        this.prefetch = prefetch;
    }

    @Override
    public void onSuccess(ChapterInfo result) {
        if (prefetch && result != null && !TextUtils.isEmpty(cid)) {
            DataServiceCallbackImpl.chapterCache.put(cid, result);
        }
    }

    @Override
    public void onFailure() {
        if (!TextUtils.isEmpty(cid)) {
            DataServiceCallbackImpl.chapterCache.remove(cid);
        }
    }
}
