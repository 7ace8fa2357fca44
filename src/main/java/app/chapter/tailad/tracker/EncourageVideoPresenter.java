/*
 * Starts a reward-video load when the encourage text is clicked, after a debounce check and a
 * click event. The outcome is left to loadCallback, which the consumer and retry classes call back
 * into.
 */
package app.chapter.tailad.tracker;

import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;

import app.ad.inner.widget.novel.reader.CursorCloser;

import ad.response.RewardInfo;
import app.anim.layer.AdViewFactory;
import app.novel.ad.video.AdResult;
import app.anim.layer.support.AdTarget;
import app.core.novel.feature.task.base.Callback2;
import ad.fetch.NovelAdRepository;

public class EncourageVideoPresenter implements NovelAdInnerJiliTextView.EncourageClickListener {
    public RewardInfo adModel;
    public String slotId;
    public boolean enabled;
    public boolean isSecondary;
    /**
     * Built in the field initializer, so every constructor, including the no-argument one, gets a
     * callback bound to this presenter.
     */
    public Callback2<AdResult> loadCallback = new EncourageVideoCallback(this);

    public EncourageVideoPresenter() {
    }

    public EncourageVideoPresenter(RewardInfo adInfo, String slotId) {
        this.adModel = adInfo;
        this.slotId = slotId;
    }

    public EncourageVideoPresenter(boolean isSecondaryAd, RewardInfo adInfo, String slotId) {
        this.isSecondary = isSecondaryAd;
        this.adModel = adInfo;
        this.slotId = slotId;
    }

    public void onEncourageClick() {
        // When isDebounced reports true, the click is ignored: no event is logged and no load
        // starts.
        if (AdTarget.isDebounced(2000L)) {
            return;
        }

        String sourceTag = AdViewFactory.getSourceTag(true);
        String showErrorType = "afd";
        String adAction = "click";
        String value1 = isSecondary ? "1404" : "1086";
        CursorCloser.trackEvent(sourceTag, adAction,
                showErrorType, value1, null, null, "encourage");

        // isSecondary picks the chapter-end load over the regular one, and EncourageVideoCallback
        // retries with the same choice.
        if (isSecondary) {
            NovelAdRepository.INSTANCE.loadChapterEndRewardAd(
                    new LoadResultConsumer(this),
                    new ShowRetryAction(this));
        } else {
            NovelAdRepository.INSTANCE.loadRewardAd(
                    new VideoResultConsumer(this),
                    new RetryAction(this));
        }
    }
}
