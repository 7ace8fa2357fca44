/*
 * Handles the outcome of a reward video ad request. On success it opens the reward video screen
 * with the fetched result. On failure it fetches again while the shared prize counter in
 * VideoCallbackHolder is still positive, and otherwise shows a sold-out toast.
 */
package app.ad.inner.widget.novel.reader;

import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.ad.inner.union.stats.UbcUtils;
import app.novel.ad.video.AdResult;
import ad.fetch.NovelAdRepository;
import app.core.novel.feature.task.base.Callback2;
import app.core.novel.feature.task.base.NovelUtils;
import app.novel.toast.ToastHelper2;

public final class EncourageVideoCallback2 implements Callback2 {

    public EncourageVideoCallback2() {
    }

    // A failed reward fetch (the load listeners call this) asks for another while prizes remain.
    @Override
    public void onFailure() {
        // The counter goes down before each new request. With remainingPrizes at 2, a run of
        // failures makes two more requests and then shows the toast.
        if (VideoCallbackHolder.remainingPrizes > 0) {
            VideoCallbackHolder.remainingPrizes--;
            // The retry uses proxies that report back through VideoCallbackHolder's callback, not
            // through this instance directly.
            NovelAdRepository.INSTANCE.loadMultiRolesRewardAd(
                    new RewardCallbackProxy(this),
                    new ShelfTaskWrapper(this)
            );
            return;
        }

        ToastHelper2.makeText(UbcUtils.getContext(), "本次福利已抢光，请再试一次")
                .show(false);
    }

    @Override
    public void onSuccess(Object data) {
        AdResult adResult = (AdResult) data;

        // A null result gets the same toast as running out of retries. A non-null result gets a
        // 5000 timeout before it is passed to the activity.
        if (adResult != null) {
            adResult.timeoutMs = 5000;
            Intent intent = new Intent(UbcUtils.getContext(),
                    NovelAdJiliVideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("no_ad_invoke_encourage_video_data_info", adResult);
            intent.putExtra("source_invoke_encourage_video", 5000);
            NovelUtils.startActivity(UbcUtils.getContext(), intent);
        } else {
            ToastHelper2.makeText(UbcUtils.getContext(), "本次福利已抢光，请再试一次")
                    .show(false);
        }
    }
}
