/*
 * Handles the buttons of the free-listening reward dialog. Confirm copies the service's retry
 * count into the shared VideoRewardState and starts loading a reward ad. The neutral button runs a
 * network check and the member guide. A result posts a ShowMessageTask after 300 ms. Confirm,
 * neutral and result each send a tracking event, and the other callbacks do nothing.
 */
package app.novel.reader.tts.presenter;

import ad.fetch.NovelAdRepository;
import app.novel.detail.ReaderMenuActions;
import app.data.model.Service2;
import app.novel.callback.DialogCallback;
import app.reader.tts.listener.ToneEventHandler;
import app.reader.tts.listener.VideoRewardRetryTask;
import app.reader.tts.listener.VideoRewardState;
import app.reader.tts.TtsTracker;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;

/**
 * Dialog callback for the TTS free-listening reward prompt.
 */
public class NovelTtsCallback implements DialogCallback {

    /**
     * May be null; confirm and neutral then skip their main work but still send their tracking
     * event.
     */
    public final Service2 service;

    public NovelTtsCallback(Service2 service) {
        this.service = service;
    }

    @Override
    public void onChecked(boolean checked) {
        // no-op
    }

    @Override
    public void onConfirm() {
        // Apply retry count and schedule retry
        if (service != null) {
            // Static field, so every reader of VideoRewardState sees this count; it is set before
            // the ad load starts.
            VideoRewardState.retryCount = service.retryNum;
            NovelAdRepository.INSTANCE.loadTtsRewardAd(new ToneEventHandler(), new VideoRewardRetryTask());
        }
        CursorCloser.trackReader(
                "novel", "click", "afd", "1429", "tts_free", null, null, null
        );
    }

    @Override
    public void onNeutral() {
        if (service != null) {
            ReaderMenuActions.getInstance(UbcUtils.getContext()).checkNetworkAndGuide("memberReaderTTSReward");
        }
        TtsTracker.getInstance().reportTtsPopupVipClick();
    }

    @Override
    public void onCancel() {
        // no-op
    }

    @Override
    public void onDismiss() {
        // no-op
    }

    @Override
    public void onResult(Object dialogHandle) {
        // The payload is expected to be a String; run the follow-up after a short delay
        String message = (String) dialogHandle;
        // The task is given this callback, not the message, and it runs 300 milliseconds later.
        CursorCloser.postDelayed(new ShowMessageTask(this), 300L);
        TtsTracker.getInstance().reportTtsPopupShow();
    }
}
