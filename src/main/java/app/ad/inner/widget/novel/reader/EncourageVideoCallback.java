/*
 * Handles the outcome of a reward-video ad request. A failure retries through NovelAdRepository
 * while the static counter in VideoCallbackRegistry stays positive. A non-null result launches the
 * reward video activity. Retried results come back through ForwardingVideoCallback, which calls
 * VideoCallbackRegistry.videoCallback, so the counter and callback are shared static state.
 */
package app.ad.inner.widget.novel.reader;

import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.ad.inner.union.stats.UbcUtils;
import app.novel.ad.video.AdResult;
import app.core.novel.feature.task.base.Callback2;
import app.core.novel.feature.task.base.NovelUtils;
import ad.fetch.NovelAdRepository;
import app.novel.toast.ToastHelper2;

public final class EncourageVideoCallback implements Callback2 {

    // A failed reward fetch (the load listeners call this) asks for another while prizes remain.
    @Override
    public void onFailure() {
        // The counter drops before each retry, so a starting value of 2 allows two retries, and
        // the third failure shows the toast.
        if (VideoCallbackRegistry.remainingPrizes > 0) {
            VideoCallbackRegistry.remainingPrizes -= 1;
            NovelAdRepository.INSTANCE.loadTtsRewardAd(new ForwardingVideoCallback(this), new ExitDelegate(this) );
        } else {
            ToastHelper2.makeText(UbcUtils.getContext(), "本次福利已抢光，请再试一次").show(false);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // 调起激励视频
        AdResult adResult =  (AdResult) result;
        if (adResult != null) {
            // The same source value is stamped on the result and passed as a separate extra.
            adResult.source = 4_000;
            Intent intent = new Intent(UbcUtils.getContext(), NovelAdJiliVideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("no_ad_invoke_encourage_video_data_info", adResult);
            intent.putExtra("source_invoke_encourage_video", 4_000);
            NovelUtils.startActivity(UbcUtils.getContext(), intent);
        } else {
            ToastHelper2.makeText(UbcUtils.getContext(), "本次福利已抢光，请再试一次").show(false);
        }
    }
}
