/*
 * Runs the same retry-or-toast and launch flow for the multi-role reward ad. Its retries are
 * counted in EncourageVideoState.retryCount, separate from the TTS counter. A non-null result is
 * tagged with source 7000 before NovelAdJiliVideoActivity opens. Unlike the TTS variant, it does
 * not check the playback state.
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

public final class EncourageVideoRewardListener implements Callback2 {

    @Override
    public void onFailure() {
        int count = EncourageVideoState.retryCount;
        if (count > 0) {
            EncourageVideoState.retryCount = count - 1;
            // Failures of this load come back through EncourageVideoState.callback, which is this
            // class by default.
            NovelAdRepository.INSTANCE.loadMultiRolesRewardAd(new StatEventRelay(this), new VideoRewardAdvanceTask(this));
        } else {
            ToastHelper2.makeText(UbcUtils.getAppContext(), "本次福利已抢光，请再试一次").show(false);
        }
    }

    @Override
    public void onSuccess(Object data) {
        AdResult result = (AdResult) data;
        if (result != null) {
            result.source = 7000;
            Intent intent = new Intent(UbcUtils.getAppContext(), NovelAdJiliVideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("no_ad_invoke_encourage_video_data_info", result);
            intent.putExtra("source_invoke_encourage_video", 7000);
            NovelUtils.startActivity(UbcUtils.getAppContext(), intent);
        } else {
            ToastHelper2.makeText(UbcUtils.getAppContext(), "本次福利已抢光，请再试一次").show(false);
        }
    }
}
