/*
 * Reacts to a reward-video load. A result opens NovelAdJiliVideoActivity unless that activity is
 * already on top. A failure reloads while the shared RewardInfo counter lasts, then shows a toast.
 * Retries report back through the presenter's loadCallback, which by default is an
 * EncourageVideoCallback.
 */
package app.chapter.tailad.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.example.novelaarmerge.R;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.union.stats.UbcUtils;
import app.novel.ad.video.AdResult;
import app.core.novel.feature.task.base.Callback2;
import app.core.novel.feature.task.base.NovelUtils;
import app.novel.toast.ToastHelper2;
import ad.fetch.NovelAdRepository;
import ad.response.RewardInfo;

public class EncourageVideoCallback implements Callback2<AdResult> {

    public final EncourageVideoPresenter controller;

    public EncourageVideoCallback(EncourageVideoPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(AdResult result) {
        RewardInfo rewardInfo = controller.adModel;
        if (rewardInfo != null) {
            // A success refills the retry budget to total, even when no activity is launched
            // below.
            rewardInfo.remaining = rewardInfo.total;
        }
        Activity topActivity = CursorCloser.getCurrentActivity();
        // Compares class names so that a second reward-video page is not opened while one is the
        // current activity.
        boolean hasPage = topActivity != null &&
                TextUtils.equals(topActivity.getClass().getName(), NovelAdJiliVideoActivity.class.getName());

        if (hasPage) {
            return;
        }

        if (result != null) {
            Intent intent = new Intent(UbcUtils.getAppContext(), NovelAdJiliVideoActivity.class);
            // The intent is started from the application context, not an Activity, which Android
            // allows only with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("no_ad_invoke_encourage_video_data_info", result);
            intent.putExtra("source_invoke_encourage_video", 2000);
            Context appContext = UbcUtils.getAppContext();
            NovelUtils.startActivity(appContext, intent);
        } else {
            // A null result counts as a parse failure and only shows a toast.
            ToastHelper2.makeText(UbcUtils.getAppContext(),
                    R.string.novel_ad_video_parse_fail).show(false);
        }
    }

    @Override
    public void onFailure() {
        // Retry while attempts remain; otherwise reset the counter and report the failure.
        RewardInfo rewardInfo = controller.adModel;
        // Example: with remaining at 2, two failures each decrement and reload, and the third
        // failure resets to total and shows a toast. A null RewardInfo shows the toast at once.
        if (rewardInfo != null && rewardInfo.remaining > 0) {
            rewardInfo.remaining--;
            // The retry uses the same load kind as the click: chapter-end when isSecondary is set,
            // regular otherwise.
            boolean fromSecond = controller.isSecondary;
            if (fromSecond) {
                NovelAdRepository.INSTANCE.loadChapterEndRewardAd(
                        new CallbackResultConsumer(this),
                        new TailAdCloseListener(this));
            } else {
                NovelAdRepository.INSTANCE.loadRewardAd(
                        new RetryResultConsumer(this),
                        new CallbackRetryAction(this));
            }
            return;
        }
        if (rewardInfo != null) {
            rewardInfo.remaining = rewardInfo.total;
        }
        ToastHelper2.makeText(UbcUtils.getAppContext(),
                R.string.novel_ad_video_parse_fail).show(false);
    }
}
