/*
 * Handles an ad event for the reward-video activity by asking AdDataManager for a novel ad tied to
 * the activity's book, chapter and ad position. The request is sent only when all three are set,
 * and its result goes to a NoOpCallback built on this subscriber.
 */
package app.novel.download.ui.listener;

import android.text.TextUtils;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.novel.ad.video.AdDataManager;
import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;

public class AdJiliVideoEventSubscriber implements AdResultCallback {

    public final NovelAdJiliVideoActivity activity;

    public AdJiliVideoEventSubscriber(NovelAdJiliVideoActivity novelAdJiliVideoActivity) {
        this.activity = novelAdJiliVideoActivity;
    }

    @Override
    public void onEvent(Object obj) {
        NovelAdJiliVideoView.AdUtils adUtils = (NovelAdJiliVideoView.AdUtils) obj;
        // Time in whole seconds since the epoch, cut down to an int, and passed with the request.
        int currentTimeMillis = (int) (System.currentTimeMillis() / 1000);
        // A zero ad position counts as unset, and so does a null or empty book or chapter id.
        if (!TextUtils.isEmpty(NovelAdJiliVideoActivity.getBookId(this.activity)) && !TextUtils.isEmpty(NovelAdJiliVideoActivity.getChapterId(this.activity)) && NovelAdJiliVideoActivity.getAdPosition(this.activity) != 0) {
            AdDataManager.getInstance().requestNovelAd(NovelAdJiliVideoActivity.getAdPosition(this.activity), currentTimeMillis, NovelAdJiliVideoActivity.getBookId(this.activity), NovelAdJiliVideoActivity.getChapterId(this.activity), new NoOpCallback(this));
        }
    }
}
