/*
 * Reacts to an ad event from the reward video activity by asking AdDataManager for a novel ad. A
 * request is made only when the activity has a book id, a chapter id and a non-zero ad position.
 * The response goes to a NoOpCallback wrapping this trigger.
 */
package app.novel.ad.video;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub;
import app.novel.download.ui.listener.NoOpCallback;

public class AdRequestTrigger
        implements AdEventHub.AdResultCallback {
    public final NovelAdJiliVideoActivity activity;

    public AdRequestTrigger(NovelAdJiliVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object object) {
        NovelAdVideoView.AdUtils event = (NovelAdVideoView.AdUtils) object;

        // Epoch time in whole seconds, narrowed to int.
        int timeStamp = (int) (System.currentTimeMillis() / 1000L);
        if (!TextUtils.isEmpty(NovelAdJiliVideoActivity.getBookId(activity)) &&
                !TextUtils.isEmpty(NovelAdJiliVideoActivity.getChapterId(activity)) &&
                NovelAdJiliVideoActivity.getAdPosition(activity) != 0) {
            // The ad position fills the chapter price parameter, the book id fills from, and the
            // chapter id fills the invoke source.
            AdDataManager.getInstance().
                    requestNovelAd(NovelAdJiliVideoActivity.getAdPosition(activity), timeStamp,
                            NovelAdJiliVideoActivity.getBookId(activity),
                            NovelAdJiliVideoActivity.getChapterId(activity),
                            new NoOpCallback(this));
        }
    }
}
