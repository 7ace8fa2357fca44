/*
 * Handles the result of a TTS reward-ad load. On failure it retries while
 * VideoRewardState.retryCount is positive, using up one retry each time and reloading through
 * NovelAdRepository. When no retries are left, or a success brings a null result, it shows a
 * toast. A non-null result is tagged with source 6000 and opens NovelAdJiliVideoActivity, and the
 * presenter's onNetworkLost runs if playback is in PAUSE_PLAYING.
 */
package app.reader.tts.listener;

import app.core.novel.feature.task.base.Callback2;
import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import ad.fetch.NovelAdRepository;
import app.ad.inner.union.stats.UbcUtils;
import app.novel.ad.video.AdResult;
import app.core.novel.feature.task.base.NovelUtils;
import app.novel.toast.ToastHelper2;
import reader.playback.PlayState;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;

public final class EncourageVideoListener implements Callback2 {

    @Override
    public void onFailure() {
        // The counter is shared static state, so with retryCount 2 two more loads are tried before
        // the toast.
        int count = VideoRewardState.retryCount;
        if (count > 0) {
            VideoRewardState.retryCount = count - 1;
            // The dispatcher passes results to VideoRewardState.callback rather than to this
            // instance directly.
            NovelAdRepository.INSTANCE.loadTtsRewardAd(new VideoRewardDispatcher(this), new TtsPlayerAdapter(this));
        } else {
            ToastHelper2.makeText(UbcUtils.getAppContext(), "本次福利已抢光，请再试一次").show(false);
        }
    }

    @Override
    public void onSuccess(Object data) {
        AdResult result = (AdResult) data;
        if (result != null) {
            result.source = 6000;
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not an Activity.
            Intent intent = new Intent(UbcUtils.getAppContext(), NovelAdJiliVideoActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("no_ad_invoke_encourage_video_data_info", result);
            intent.putExtra("source_invoke_encourage_video", 6000);
            NovelUtils.startActivity(UbcUtils.getAppContext(), intent);
            if (ReaderState.getInstance().playState == PlayState.PAUSE_PLAYING) {
                ReaderPresenter.getInstance().onNetworkLost();
            }
        } else {
            ToastHelper2.makeText(UbcUtils.getAppContext(), "本次福利已抢光，请再试一次").show(false);
        }
    }
}
