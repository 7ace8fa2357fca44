package app.tts.playback;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.baidu.searchbox.novel.reader.tts.processor.NetworkProcessor;

import lib.common.base.event.EventCenter;
import lib.common.base.runtime.context.AppContextHolder;
import lib.common.base.runtime.player.AudioPlayerProvider;
import lib.common.base.runtime.subscribe.EventSubscriber;
import lib.common.base.util.reader.config.DisplayUtils;
import lib.common.base.util.reader.config.ReaderSettings;
import lib.common.base.util.thread.executor.UiTaskPoster;
import lib.text.format.util.TextJoiner;

import org.json.JSONObject;

import app.reader.feature.ad.AdSlotInfo;
import app.lifecycle.TtsModule;
import app.reader.feature.tts.helper.play.state.util.TtsPlayHelper;
import app.reader.task.AdManager;
import app.reader.feature.tts.player.core.AudioFocusHolder;
import app.reader.task.AudioFocusListener;
import app.reader.task.AudioFocusState;
import reader.playback.PlayState;
import app.reader.task.ReaderSessionHolder;
import novel.voice.bridge.ReaderMessenger;
import app.reader.feature.tts.player.core.control.StringHelper;
import app.reader.feature.tts.player.core.view.ReaderTtsCallback;
import app.reader.feature.tts.player.core.view.TtsControlView;

/**
 * Singleton bridging the seek bar and the reader's TTS callbacks. Progress and duration are whole
 * seconds. They are converted to milliseconds only for formatTime, so 90 seconds is formatted as
 * 90000.
 */
public class TtsPlaybackController implements SeekBar.OnSeekBarChangeListener, ReaderTtsCallback {

    public long lastSkipTime;
    public NetworkProcessor networkProcessor;
    public int currentProgress = 0;
    public int durationSeconds = 0;
    public boolean canUpdateProgress = true;
    public static TtsPlaybackController instance;

    public String currentNovelId = null;
    public static int maxLevel = 8;

    public boolean isActive = false;

    public String idKey = "id";
    public String categoryKey = "category";
    public String novelType = "novel";
    public boolean countDownText = false;
    public static int pendingPosition = -1;
    public static boolean autoPlayPending = false;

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

    public TtsPlaybackController() {
        EventCenter.getDefault().register(this, TtsModule.class,
                new EventSubscriber(new PlayerEventListener(this)));
        if (networkProcessor == null) {
            networkProcessor = new NetworkProcessor(AppContextHolder.getContext());
        }
        networkProcessor.T6t7x1ĀT6t7x1யĀ();
    }

    public void onAttach(final Context context) {

    }

    public void playNext() {
        // ignore repeated requests within one second
        if (System.currentTimeMillis() - lastSkipTime > 1000) {
            lastSkipTime = System.currentTimeMillis();
            ReaderMessenger.getInstance().send("READER_MSG_PLAY_NEXT", null);
        }
    }

    public void setAutoPlayPending(boolean pending) {
        autoPlayPending = pending;
    }

    public void seekTo(int progress) {

        // -1 means no value and leaves the view untouched. The argument becomes the total duration
        // and the seek bar maximum, not a playback position.
        if (progress == -1) {
            return;
        }

        TtsControlView controlView = ReaderSessionHolder.getInstance().controlView;
        this.durationSeconds = progress;
        if (controlView != null) {
            controlView.setMax(progress);
            controlView.setDurationText(TtsPlayHelper.formatTime(progress * 1000));
        }
    }

    public void refreshProgressViews(boolean showDuration) {
        TtsControlView controlView = ReaderSessionHolder.getInstance().controlView;
        int progress = this.currentProgress;
        int duration = durationSeconds;
        // Clamped only for display, so the bar never passes its maximum. currentProgress itself is
        // left as stored.
        if (progress > duration) {
            progress = duration;
        }
        if (controlView != null) {
            controlView.setProgress(progress);
            controlView.setProgressText(TtsPlayHelper.formatTime(progress * 1000));
            if (showDuration) {
                controlView.setMax(durationSeconds);
                controlView.setDurationText(TtsPlayHelper.formatTime(durationSeconds * 1000));
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user start a seek. Updates made through setProgress report fromUser as
        // false, so they do not re-enter here.
        if (fromUser) {
            UiTaskPoster.post(new SeekProgressTask(this, progress));
            TtsControlView controlView = ReaderSessionHolder.getInstance().controlView;
            if (controlView != null) {
                String progressTime = TtsPlayHelper.formatTime(progress * 1000);
                String durationTime = TtsPlayHelper.formatTime(this.durationSeconds * 1000);
                controlView.showSeekHint(progress, this.durationSeconds,
                        TextJoiner.join(progressTime, "/", durationTime));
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

    public void setProgress(int progress) {

        TtsControlView controlView = ReaderSessionHolder.getInstance().controlView;
        // Clamping happens before the change check, so repeated ticks past the end collapse into
        // one update. With a duration of 0, progress is always 0.
        if (progress > this.durationSeconds) {
            progress = this.durationSeconds;
        }
        // An unchanged value skips both the view update and the end-of-track pause.
        if (currentProgress != progress) {
            currentProgress = progress;
            if (controlView != null) {
                controlView.setProgress(progress);
                controlView.setProgressText(TtsPlayHelper.formatTime(progress * 1000));
            }

            // pause once the end is reached while a novel is loaded
            if (!StringHelper.isEmpty(currentNovelId)) {
                if (progress >= this.durationSeconds && controlView != null) {
                    controlView.updatePlayState(PlayState.PAUSE);
                }

            }
        }
    }

    public void postText(String outerText) {
        UiTaskPoster.post(new TextPostTask(this, outerText));
    }

    public void postDownload(String outerText) {
        UiTaskPoster.post(new TextCommandTask(this, outerText));
    }

    public void onSeekText(final String text) {
        // A parse failure leaves -1, so malformed text is ignored the same way as an explicit
        // "-1". Valid text is taken as the duration in seconds.
        int position = -1;
        try {
            position = Integer.parseInt(text);
        } catch (Exception e) {
        }

        if (position == -1) {
            return;
        }

        TtsControlView controlView = ReaderSessionHolder.getInstance().controlView;
        this.durationSeconds = position;
        if (controlView != null) {
            controlView.setMax(position);
            controlView.setDurationText(TtsPlayHelper.formatTime(position * 1000));
        }
    }

    public static void requestAudioFocus(TtsPlaybackController player) {
        // State is reset before focus is requested. setProgress(0) refreshes the view only if
        // progress was not already 0.
        player.isActive = true;
        player.currentNovelId = null;
        player.setProgress(0);

        AudioFocusState focusState = AudioFocusHolder.focusState;
        // Focus is requested only when it is not already held. The audio manager and listener are
        // created once and then reused.
        if (!focusState.hasFocus) {
            if (focusState.audioManager == null) {
                focusState.audioManager = (AudioManager) AppContextHolder.getContext()
                        .getSystemService(Context.AUDIO_SERVICE);
            }
            if (focusState.listener == null) {
                focusState.listener = new AudioFocusListener(focusState, null);
            }
            int result = focusState.audioManager.requestAudioFocus(focusState.listener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);

            // 1 is AudioManager.AUDIOFOCUS_REQUEST_GRANTED. Any other result leaves hasFocus
            // false, so the next call asks again.
            focusState.hasFocus = result == 1;
        }
    }

    public static String getCurrentNovelId(TtsPlaybackController player) {
        return player.currentNovelId;
    }

    public static int passValue(TtsPlaybackController player, int value) {
        return value;
    }

    public void onAutoPlay() {

        // Cleared before the skip check, so a pending auto play is consumed even when it is
        // skipped.
        autoPlayPending = false;
        if (ReaderSessionHolder.getInstance().shouldSkipAutoPlay()) {
            return;
        }

        boolean autoPlay = ReaderSettings.isAutoPlayEnabled();

        if (autoPlay) {
            TtsPlayHelper.requestFocus();
        }
    }

    public void onPageStop(final Context context) {
        TtsPlayHelper.refreshState();

    }

    public int toStep(int i) {
        // Integer division truncates toward zero, so 12 gives 2 and -7 gives -1.
        return i / 5;
    }

    public void onScrollStopped(int currentOrder, int currentPartOrder, int direction, int brightness, Activity context) {
        AdSlotInfo ad = ReaderSessionHolder.getInstance().getAdSlot();
        // Auto play is blocked only while the ad slot has status 4, the same value
        // onActivityResume treats as an ad showing. Having no slot allows it.
        boolean autoPlay = !(ad != null && ad.status == 4);
        if (autoPlay) {
            // Static, so the pending part order is shared by every instance.
            pendingPosition = currentPartOrder;
            autoPlayPending = true;
            TtsPlayHelper.requestFocus();
        }
    }

    public void pausePlayback() {
        ReaderSessionHolder.getInstance().playState = PlayState.PAUSE;
        AudioPlayerProvider.getPlayer().pause();
    }

    public void onStateChanged(boolean playing, boolean progress) {

    }

    public void stopPlayback() {
        ReaderSessionHolder.getInstance().playState = PlayState.STOP;
        AudioPlayerProvider.getPlayer().stop();
    }

    public void resumePlayback() {
        ReaderSessionHolder.getInstance().playState = PlayState.PLAYING;
        AudioPlayerProvider.getPlayer().resume();
    }

    public void playPrevious() {
        // ignore repeated requests within one second
        if (System.currentTimeMillis() - lastSkipTime > 1000) {
            lastSkipTime = System.currentTimeMillis();
            ReaderMessenger.getInstance().send("READER_MSG_PLAY_PREVIOUS", null);
        }
    }

    public void buildReportParams() {
        JSONObject object = new JSONObject();
        try {
            // org.json removes the key when the value is null, so the id is absent while no novel
            // is loaded.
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

    public void onActivityResume(final Activity activity) {
        TtsPlayHelper.refreshState();
        if (AdManager.getInstance().enabled) {
            // A pending auto play bypasses the ad and resume checks.
            if (!autoPlayPending) {
                AdSlotInfo slot = ReaderSessionHolder.getInstance().getAdSlot();
                boolean isAdShowing = slot != null && slot.status == 4;
                if (!isAdShowing || !TtsPlayHelper.canResume()) {
                    return;
                }
            }
            if (isActive) {
                AppContextHolder.getContext();
                DisplayUtils.dpToPx(20.0F);
                AdSlotInfo currentAdSlot = ReaderSessionHolder.getInstance().getAdSlot();
                if (currentAdSlot != null) {
                    int status = currentAdSlot.status;
                }
            }
        }
    }

    public void onDestroy() {
    }
}
