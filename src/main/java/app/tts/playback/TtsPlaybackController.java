/*
 * Singleton that tracks text-to-speech playback progress and duration in seconds and mirrors them
 * onto whichever ReaderView ReaderState holds as currentCatalog at call time. Duration is set
 * first, by seekTo or onSeekText, because setProgress clamps progress to it. User drags on the
 * SeekBar post seek work to FixedThreadPoolExecutor, and next/previous requests go to
 * ReaderMessenger behind a one-second debounce kept in lastSkipTime. Pause, stop and resume write
 * ReaderState.playState before delegating to AdsController, and the constructor subscribes a
 * PlayerEventListener for TtsEvent and registers a network receiver.
 */
package app.tts.playback;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.baidu.searchbox.novel.reader.tts.processor.NetworkProcessor;

import app.ad.inner.union.stats.UbcUtils;
import app.ads.AdsController;
import app.animation.json.BlurUtil;
import app.event.TtsEvent;
import app.eventbus.poster.PosterFactory;
import app.executor.FixedThreadPoolExecutor;
import app.novel.reader.NovelUtils;
import app.provider.util.StringUtils2;
import app.ui.widget.setting.preference.display.ScreenUtils2;

import org.json.JSONObject;

import app.reader.BookInfo;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderRegistry;
import reader.playback.AudioFocusListener;
import reader.playback.AudioFocusState;
import reader.playback.PlayState;
import reader.playback.ReaderState;
import novel.voice.bridge.ReaderMessenger;
import app.novel.callback.TtsSettingsHolder;
import app.novel.callback.ReaderView;

public class TtsPlaybackController implements SeekBar.OnSeekBarChangeListener, TtsSettingsHolder {

    /**
     * Wall-clock milliseconds of the last accepted next/previous request; it starts at 0, so the
     * first request always passes the debounce.
     */
    public long lastSkipTime;
    public NetworkProcessor networkProcessor;
    /**
     * Current position in seconds, kept no larger than durationSeconds by setProgress; values are
     * multiplied by 1000 before formatting.
     */
    public int currentProgress = 0;
    public int durationSeconds = 0;
    /**
     * Cleared when a seek-bar drag starts; onStopTrackingTouch leaves it unchanged.
     */
    public boolean canUpdateProgress = true;
    public static TtsPlaybackController instance;

    public String currentNovelId = null;
    public static int maxLevel = 8;

    public boolean isActive = false;

    public String idKey = "id";
    public String categoryKey = "category";
    public String novelType = "novel";
    public boolean countDownText = false;
    /**
     * Part order recorded by onScrollStopped when it arms auto-play; -1 means none has been
     * recorded.
     */
    public static int pendingPosition = -1;
    /**
     * Static flag set by onScrollStopped or setAutoPlayPending, consumed by onAutoPlay and read by
     * onActivityResume.
     */
    public static boolean autoPlayPending = false;

    /**
     * Lazily creates the instance, rechecking under the class lock so threads racing past the
     * first null check do not each construct one.
     */
    public static TtsPlaybackController getInstance() {
        if (instance == null) {
            synchronized (TtsPlaybackController.class) {
                if (instance == null) {
                    instance = new TtsPlaybackController();
                }
            }
        }
        return instance;
    }

    /**
     * Registers this object for TtsEvent dispatch and registers a NetworkProcessor built on the
     * UbcUtils context, so each construction repeats both registrations.
     */
    public TtsPlaybackController() {
        PosterFactory.getHub().dispatch(this, TtsEvent.class,
                new PlayerEventListener(this));
        if (networkProcessor == null) {
            networkProcessor = new NetworkProcessor(UbcUtils.getContext());
        }
        networkProcessor.registerNetworkReceiver();
    }

    public void onAttach(final Context context) {

    }

    public void playNext() {
        // ignore repeated requests within one second
        if (System.currentTimeMillis() - lastSkipTime > 1000) {
            lastSkipTime = System.currentTimeMillis();
            ReaderMessenger.getInstance().sendMessage("READER_MSG_PLAY_NEXT", null);
        }
    }

    public void setAutoPlayPending(boolean pending) {
        autoPlayPending = pending;
    }

    /**
     * Stores the value as the total duration rather than moving the position; -1 means unknown and
     * leaves everything unchanged, and 125 sets the bar maximum to 125 and shows
     * formatTime(125000).
     */
    public void seekTo(int progress) {

        if (progress == -1) {
            return;
        }

        ReaderView controlView = ReaderState.getInstance().currentCatalog;
        this.durationSeconds = progress;
        if (controlView != null) {
            controlView.setMax(progress);
            controlView.showToast(BlurUtil.formatTime(progress * 1000));
        }
    }

    /**
     * Clamps only the displayed value, not currentProgress: progress 130 with duration 120 shows
     * 120, and showDuration also refreshes the maximum and the duration toast.
     */
    public void refreshProgressViews(boolean showDuration) {
        ReaderView controlView = ReaderState.getInstance().currentCatalog;
        int progress = this.currentProgress;
        int duration = durationSeconds;
        if (progress > duration) {
            progress = duration;
        }
        if (controlView != null) {
            controlView.setPlayProgress(progress);
            controlView.setVoiceName(BlurUtil.formatTime(progress * 1000));
            if (showDuration) {
                controlView.setMax(durationSeconds);
                controlView.showToast(BlurUtil.formatTime(durationSeconds * 1000));
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            FixedThreadPoolExecutor.post(new SeekProgressTask(this, progress));
            ReaderView controlView = ReaderState.getInstance().currentCatalog;
            if (controlView != null) {
                String progressTime = BlurUtil.formatTime(progress * 1000);
                String durationTime = BlurUtil.formatTime(this.durationSeconds * 1000);
                controlView.reportError(progress, this.durationSeconds,
                        StringUtils2.joinThree(progressTime, "/", durationTime));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.canUpdateProgress = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Clamps to the duration and does nothing when the clamped value equals the stored one; with
     * duration 300, an input of 310 becomes 300, and if a novel id is set the view is switched to
     * PAUSE.
     */
    public void setProgress(int progress) {

        ReaderView controlView = ReaderState.getInstance().currentCatalog;
        if (progress > this.durationSeconds) {
            progress = this.durationSeconds;
        }
        if (currentProgress != progress) {
            currentProgress = progress;
            if (controlView != null) {
                controlView.setPlayProgress(progress);
                controlView.setVoiceName(BlurUtil.formatTime(progress * 1000));
            }

            // pause once the end is reached while a novel is loaded
            if (!TextUtils.isEmpty(currentNovelId)) {
                if (progress >= this.durationSeconds && controlView != null) {
                    controlView.updatePlayState(PlayState.PAUSE);
                }

            }
        }
    }

    /**
     * Hands the raw text to a TextPostTask on the executor, so its work runs after this call
     * returns.
     */
    public void postText(String outerText) {
        FixedThreadPoolExecutor.post(new TextPostTask(this, outerText));
    }

    /**
     * Same hand-off as postText, but with a TextCommandTask.
     */
    public void postDownload(String outerText) {
        FixedThreadPoolExecutor.post(new TextCommandTask(this, outerText));
    }

    /**
     * Text parsed as an integer duration; non-numeric text leaves -1 and returns, as does the
     * literal "-1", while any other value is applied like seekTo.
     */
    public void onSeekText(final String text) {
        int position = -1;
        try {
            position = Integer.parseInt(text);
        } catch (Exception e) {
        }

        if (position == -1) {
            return;
        }

        ReaderView controlView = ReaderState.getInstance().currentCatalog;
        this.durationSeconds = position;
        if (controlView != null) {
            controlView.setMax(position);
            controlView.showToast(BlurUtil.formatTime(position * 1000));
        }
    }

    /**
     * Clears the novel id before setProgress(0) so the end-of-novel pause in setProgress cannot
     * fire, then requests focus only if ReaderRegistry's shared state does not already hold it.
     */
    public static void requestAudioFocus(TtsPlaybackController player) {
        player.isActive = true;
        player.currentNovelId = null;
        player.setProgress(0);

        AudioFocusState focusState = ReaderRegistry.audioFocusState;
        if (!focusState.hasFocus) {
            // AudioManager and listener are created once and kept in the shared focus state for
            // later requests.
            if (focusState.audioManager == null) {
                focusState.audioManager = (AudioManager) UbcUtils.getContext()
                        .getSystemService(Context.AUDIO_SERVICE);
            }
            if (focusState.focusListener == null) {
                focusState.focusListener = new AudioFocusListener(focusState, null);
            }
            int result = focusState.audioManager.requestAudioFocus(focusState.focusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);

            // 1 is AudioManager.AUDIOFOCUS_REQUEST_GRANTED; any other result leaves hasFocus false
            // so the next call retries.
            focusState.hasFocus = result == 1;
        }
    }

    public static String getCurrentNovelId(TtsPlaybackController player) {
        return player.currentNovelId;
    }

    public static int passValue(TtsPlaybackController player, int value) {
        return value;
    }

    /**
     * Clears the pending flag before the special-book check, so the request is consumed even when
     * it returns early.
     */
    public void onAutoPlay() {

        autoPlayPending = false;
        if (ReaderState.getInstance().isSpecialBook()) {
            return;
        }

        boolean autoPlay = NovelUtils.isNovelEnabled();

        if (autoPlay) {
            BlurUtil.shouldSkipReader();
        }
    }

    public void onPageStop(final Context context) {
        BlurUtil.prepareTts();

    }

    /**
     * Integer division truncates: 23 gives 4 and 4 gives 0.
     */
    public int toStep(int i) {
        return i / 5;
    }

    /**
     * Only currentPartOrder is used; auto-play is armed unless the read book info exists with
     * newBookType 4, so null book info also arms it.
     */
    public void onScrollStopped(int currentOrder, int currentPartOrder, int direction, int brightness, Activity context) {
        BookInfo ad = ReaderState.getInstance().getReadBookInfo();
        boolean autoPlay = !(ad != null && ad.newBookType == 4);
        if (autoPlay) {
            pendingPosition = currentPartOrder;
            autoPlayPending = true;
            BlurUtil.shouldSkipReader();
        }
    }

    /**
     * Sets the shared play state before delegating to AdsController, as stopPlayback and
     * resumePlayback do.
     */
    public void pausePlayback() {
        ReaderState.getInstance().playState = PlayState.PAUSE;
        AdsController.getInstance().pausePlayback();
    }

    public void onStateChanged(boolean playing, boolean progress) {

    }

    public void stopPlayback() {
        ReaderState.getInstance().playState = PlayState.STOP;
        AdsController.getInstance().stopPlayback();
    }

    public void resumePlayback() {
        ReaderState.getInstance().playState = PlayState.PLAYING;
        AdsController.getInstance().startPlayback();
    }

    /**
     * Shares lastSkipTime with playNext, so a previous request within a second of a next request
     * is dropped too.
     */
    public void playPrevious() {
        // ignore repeated requests within one second
        if (System.currentTimeMillis() - lastSkipTime > 1000) {
            lastSkipTime = System.currentTimeMillis();
            ReaderMessenger.getInstance().sendMessage("READER_MSG_PLAY_PREVIOUS", null);
        }
    }

    public void buildReportParams() {
        JSONObject object = new JSONObject();
        try {
            object.put(idKey, currentNovelId);
            object.put(categoryKey, novelType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreateActivity(final Activity activity) {
    }

    public void onActivityPaused(final Activity activity) {

    }

    public void onActivityStop(final Activity activity) {
    }

    /**
     * While voice is playing and no auto-play is pending, it returns unless the book info has
     * newBookType 4 and BlurUtil reports it available; a pending auto-play skips that check.
     */
    public void onActivityResume(final Activity activity) {
        BlurUtil.prepareTts();
        if (ReaderPresenter.getInstance().voicePlaying) {
            if (!autoPlayPending) {
                BookInfo slot = ReaderState.getInstance().getReadBookInfo();
                boolean isAdShowing = slot != null && slot.newBookType == 4;
                if (!isAdShowing || !BlurUtil.isBookAvailable(slot)) {
                    return;
                }
            }
            if (isActive) {
                UbcUtils.getContext();
                ScreenUtils2.dipToPx(20.0F);
                BookInfo currentAdSlot = ReaderState.getInstance().getReadBookInfo();
                if (currentAdSlot != null) {
                    int status = currentAdSlot.newBookType;
                }
            }
        }
    }

    public void onDestroy() {
    }
}
