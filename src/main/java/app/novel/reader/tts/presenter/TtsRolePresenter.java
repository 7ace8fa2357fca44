/*
 * Reacts to the buttons of a multi-role TTS dialog. Confirm, cancel and neutral each report a code
 * (4, 3 and 5) to NovelUtils.sizeChangeListener when one is registered. When a MultiRoleInfo was
 * supplied, confirm also loads a multi-role reward ad and neutral opens the member guide. onResult
 * stores the chosen source in NovelUtils.sourceType and cachedPath, re-arms bootstrap and
 * schedules a TrialDialogTask 1.5 s later. onDismiss uses bootstrap to ignore one dismissal, and
 * treats later ones as network loss.
 */
package app.novel.reader.tts.presenter;

import android.app.Activity;

import app.novel.reader.NovelUtils;
import ad.fetch.NovelAdRepository;
import app.novel.detail.ReaderMenuActions;
import app.data.model.MultiRoleInfo;
import app.reader.tts.listener.EncourageVideoState;
import app.reader.tts.listener.StatEventHandler;
import app.reader.tts.listener.StatFlushTask;
import app.reader.tts.TtsTracker;
import reader.playback.PlayState;
import app.novel.callback.ReaderView;
import app.novel.callback.DialogCallback;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;
import novel.voice.bridge.ReaderMessenger;
import app.reader.callback.SizeChangeListener;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class TtsRolePresenter implements DialogCallback {

    public MultiRoleInfo novelStore;
    /**
     * While true, the next onDismiss is swallowed. onResult sets it again before scheduling
     * a new dialog.
     */
    public boolean bootstrap = true;
    /**
     * Stays null until onResult sees source 1 (true) or 2 (false); any other source leaves the
     * previous value in place.
     */
    public Boolean cachedPath;

    @Override
    public void onConfirm() {
        SizeChangeListener listener = NovelUtils.sizeChangeListener;
        if (listener != null) {
            listener.onSizeChanged(4, 0);
        }
        MultiRoleInfo store = novelStore;
        if (store != null) {
            // The store's retry count is copied into the shared EncourageVideoState before the ad
            // load starts, so the ad handlers read the current value.
            EncourageVideoState.retryCount = store.retryNum;
            NovelAdRepository.INSTANCE.loadMultiRolesRewardAd(new StatEventHandler(), new StatFlushTask());
        }
        CursorCloser.trackReader("novel", "click", "afd", "1429", "tts_multi", null, null, null);
    }

    @Override
    public void onCancel() {
        ReaderView view = ReaderState.getInstance().currentCatalog;
        if (view != null) {
            // Whichever way the cancel is reported, the current catalog view, if any, is first
            // switched to REFRESHING.
            view.setPlayState(PlayState.REFRESHING);
        }
        SizeChangeListener listener = NovelUtils.sizeChangeListener;
        if (listener != null) {
            listener.onSizeChanged(3, 0);
            // Clearing the static listener and resetting sourceType to -1 makes this report
            // one-shot: until another listener is set, later confirm, neutral or cancel calls skip
            // the listener.
            NovelUtils.sizeChangeListener = null;
            NovelUtils.sourceType = -1;
        } else {
            // With no listener registered, the close is announced to the reader through the
            // messenger instead.
            ReaderMessenger.getInstance().sendMessage("READER_MEG_MULTI_ROLES_TTS_DIALOG_CLOSE", null);
        }
    }

    @Override
    public void onChecked(boolean b) {

    }

    @Override
    public void onResult(Object o) {
        // This unboxing cast throws if the result is null or not an Integer.
        int source = (int) o;
        NovelUtils.sourceType = source;
        if (source == 1) {
            cachedPath = true;
        } else if (source == 2) {
            cachedPath = false;
        }
        // Re-arming here means the dismissal that follows is swallowed instead of being reported
        // as network loss.
        bootstrap = true;
        CursorCloser.postDelayed(new TrialDialogTask(this), 1500);
        TtsTracker.getInstance().reportTtsPopupShow();
    }

    @Override
    public void onNeutral() {
        SizeChangeListener listener = NovelUtils.sizeChangeListener;
        if (listener != null) {
            listener.onSizeChanged(5, 0);
        }
        MultiRoleInfo store = novelStore;
        if (store != null) {
            ReaderMenuActions.getInstance(UbcUtils.getContext()).checkNetworkAndGuide("memberReaderTTS");
        }
        TtsTracker.getInstance().reportTtsPopupVipClick();
    }

    @Override
    public void onDismiss() {
        if (bootstrap) {
            bootstrap = false;
        } else {
            ReaderPresenter.getInstance().onNetworkLost();
        }
    }

    public TtsRolePresenter(Activity activity, MultiRoleInfo store) {
        novelStore = store;
    }
}
