package app.novel.ad.video;

import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.ad.inner.union.stats.UbcUtils;

/**
 * A reward-video ad that an ad request answered: the raw answer (adResponse), the data it was
 * built from (data) and the ad to play (adResult). show() opens the reward-video screen on it.
 */
public class AdInfo {
    public String adResponse;
    public String data;
    public AdResult adResult;

    /** Opens the reward-video screen with this ad; an answer with no ad opens nothing. */
    public void show() {
        if (adResult == null) {
            return;
        }
        Context context = UbcUtils.getAppContext();
        Intent intent = new Intent(context, NovelAdJiliVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("no_ad_invoke_encourage_video_data_info", adResult);
        intent.putExtra("source_invoke_encourage_video", adResult.sceneType);
        context.startActivity(intent);
    }
}
