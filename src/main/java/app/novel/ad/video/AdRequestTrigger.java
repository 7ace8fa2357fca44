package app.novel.ad.video;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.video.NovelAdVideoActivity;
import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import ext.reader.core.event.AdEventHub;

/**
 * Reacts to an ad result by requesting a novel ad for the activity's chapter. The result object is
 * cast but not otherwise read.
 */
public class AdRequestTrigger
        implements AdEventHub.AdResultCallback {
    public final NovelAdVideoActivity activity;

    public AdRequestTrigger(NovelAdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object object) {
        NovelAdVideoView.AdAttr event = (NovelAdVideoView.AdAttr) object;

        // Seconds since the epoch, truncated to int, then widened back to long by requestNovelAd.
        int timeStamp = (int) (System.currentTimeMillis() / 1000L);
        // A request goes out only when both sources are non-empty and the chapter price is not
        // zero.
        if (!TextUtils.isEmpty(NovelAdVideoActivity.getFrom(activity)) &&
                !TextUtils.isEmpty(NovelAdVideoActivity.getInvokeFrom(activity)) &&
                NovelAdVideoActivity.getChapterPrice(activity) != 0) {
            AdDataManager.getInstance().
                    requestNovelAd(NovelAdVideoActivity.getChapterPrice(activity), timeStamp,
                            NovelAdVideoActivity.getFrom(activity),
                            NovelAdVideoActivity.getInvokeFrom(activity),
                            new AdDispatcher(this));
        }
    }
}
