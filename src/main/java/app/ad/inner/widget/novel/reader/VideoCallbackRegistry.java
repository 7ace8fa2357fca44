/*
 * Static state for the reward-video classes. While remainingPrizes is zero, its starting value,
 * EncourageVideoCallback.onFailure shows its toast instead of retrying.
 */
package app.ad.inner.widget.novel.reader;

import app.novel.ad.video.AdResult;
import app.core.novel.feature.task.base.Callback2;

public abstract class VideoCallbackRegistry {
    public static int remainingPrizes ;
    public static Callback2<AdResult> videoCallback = new EncourageVideoCallback();
}
