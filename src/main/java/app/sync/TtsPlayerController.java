/*
 * Drives listening playback for the reader through one shared instance that, on construction,
 * registers a TtsEvent handler with the poster hub and starts a network receiver. Play, pause and
 * stop first record the new PlayState in ReaderState and then forward to AdsController. Seek bar
 * drags post a SeekTask to the thread pool; seekTo clamps the value to the stored duration and
 * pushes progress and time text to ReaderState's current catalog view, which every UI update here
 * skips when it is null. Audio focus lives in the shared ReaderRegistry.audioFocusState, and one
 * float button view is kept per activity.
 */
package app.sync;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.baidu.searchbox.novel.reader.tts.processor.NetworkProcessor;
import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;

import app.ads.AdsController;
import app.animation.json.BlurUtil;
import app.event.TtsEvent;
import app.eventbus.poster.PosterFactory;
import app.executor.FixedThreadPoolExecutor;
import app.novel.callback.ReaderView;
import app.novel.callback.TtsSettingsHolder;
import app.provider.util.StringUtils2;
import app.reader.BookInfo;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.ad.inner.union.stats.UbcUtils;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.ui.widget.setting.preference.display.ScreenUtils2;
import novel.voice.bridge.GuideTtsIds;
import novel.voice.bridge.ReaderMessenger;
import reader.playback.AudioFocusListener;
import reader.playback.AudioFocusState;
import reader.playback.PlayState;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderRegistry;
import reader.playback.ReaderState;

import org.json.JSONObject;

public class TtsPlayerController implements SeekBar.OnSeekBarChangeListener, TtsSettingsHolder {
    public static int DEFAULT_STEP = 8;
    /**
     * Created lazily by getInstance; nothing here resets it.
     */
    public static TtsPlayerController instance = null;
    /**
     * Holds the extra argument of the last onTrackReady call for a book that is not type 4; -1
     * until then.
     */
    public static int lastPlayIndex = -1;
    /**
     * Static, so shared by all instances; onTrackReady sets it, onPlaybackCompleted clears it, and
     * onActivityResumed reads it.
     */
    public static boolean pendingResume = false;
    public boolean autoPlayEnabled = false;
    public String categoryKey = "category";
    public String currentTrackId = null;
    public String idKey = "id";
    public boolean initialized = false;
    /**
     * Debounce timestamp shared by playPrevious and playNext, so a tap on either blocks both for
     * one second.
     */
    public long lastClickTime = 0;
    /**
     * Progress and duration share the seek bar's units and are multiplied by 1000 before
     * formatTime.
     */
    public int duration = 0;
    public NetworkProcessor networkProcessor;
    public int progress = 0;
    /**
     * Cleared when the user starts touching the seek bar.
     */
    public boolean seekTouchIdle = true;
    public String sourceType = "novel";

    /**
     * The pending flag is cleared before the special-book check, so it is reset even when that
     * early return is taken.
     */
    public void onPlaybackCompleted() {
        setPendingResume(false);
        if (ReaderState.getInstance().isSpecialBook()) {
            return;
        }
        if (app.novel.reader.NovelUtils.isNovelEnabled()) {
            BlurUtil.shouldSkipReader();
        }
    }

    public void onInit(Context context) {
        BlurUtil.prepareTts();
    }

    /**
     * The handler is bound to this instance before the network processor is built from the
     * UbcUtils context and its receiver registered.
     */
    public TtsPlayerController() {
        TtsEventHandler eventHandler = new TtsEventHandler(this);
        PosterFactory.getHub().dispatch(this, TtsEvent.class, eventHandler);
        if (this.networkProcessor == null) {
            this.networkProcessor = new NetworkProcessor(UbcUtils.getContext());
        }
        this.networkProcessor.registerNetworkReceiver();
    }

    /**
     * Double-checked under the class lock so two threads that both see null build only one
     * controller, and so only one event handler and network receiver get registered.
     */
    public static TtsPlayerController getInstance() {
        if (instance == null) {
            synchronized (TtsPlayerController.class) {
                if (instance == null) {
                    instance = new TtsPlayerController();
                }
            }
        }
        return instance;
    }

    /**
     * Parsing and playback run off the caller's thread in a PlayIndexTask; malformed JSON ends
     * that task before audio focus is requested.
     */
    public void playFromJson(String json) {
        FixedThreadPoolExecutor.post(new PlayIndexTask(this, json));
    }

    /**
     * Goes on only while ReaderPresenter reports voice playing; a pending resume skips the
     * book-type check below.
     */
    public void onActivityResumed(Activity activity) {
        BlurUtil.prepareTts();
        if (ReaderPresenter.getInstance().voicePlaying) {
            if (!pendingResume) {
                BookInfo bookInfo = ReaderState.getInstance().getReadBookInfo();
                // Without a pending resume only a loaded book of type 4 goes on
                if (bookInfo == null || bookInfo.newBookType != 4 || !BlurUtil.isBookAvailable(bookInfo)) {
                    return;
                }
            }
            if (this.autoPlayEnabled) {
                UbcUtils.getContext();
                ScreenUtils2.dipToPx(20.0f);
                BookInfo bookInfo = ReaderState.getInstance().getReadBookInfo();
                if (bookInfo != null) {
                    int bookType = bookInfo.newBookType;
                }
            }
        }
    }

    public void onStart(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    /**
     * Only a menu built for the destroyed activity is detached and dropped, so the controller
     * stops referencing that activity.
     */
    public void onActivityDestroyed(Activity activity) {
        if (floatMenu != null && floatMenu.getContext() == activity) {
            if (floatMenu.getParent() instanceof ViewGroup) {
                ((ViewGroup) floatMenu.getParent()).removeView(floatMenu);
            }
            floatMenu = null;
        }
    }

    public void onNetworkChanged(boolean isConnected, boolean isWifi) {
    }

    public void dispatchJson(String json) {
        FixedThreadPoolExecutor.post(new JsonCheckTask(this, json));
    }

    /**
     * Example: a tap at 5000 ms stores 5000; a tap at 5800 is ignored (gap 800), and one at 6001
     * is sent. Exactly 1000 ms is also ignored because the test is strict; the first tap always
     * passes since lastClickTime starts at 0.
     */
    public void playPrevious() {
        if (System.currentTimeMillis() - this.lastClickTime > 1000) {
            this.lastClickTime = System.currentTimeMillis();
            ReaderMessenger.getInstance().sendMessage("READER_MSG_PLAY_PREVIOUS", null);
        }
    }

    /**
     * Uses the same window as playPrevious, so a previous tap followed within a second by a next
     * tap drops the next.
     */
    public void playNext() {
        if (System.currentTimeMillis() - this.lastClickTime > 1000) {
            this.lastClickTime = System.currentTimeMillis();
            ReaderMessenger.getInstance().sendMessage("READER_MSG_PLAY_NEXT", null);
        }
    }

    public void pause() {
        ReaderState.getInstance().playState = PlayState.PAUSE;
        AdsController.getInstance().pausePlayback();
    }

    public void play() {
        ReaderState.getInstance().playState = PlayState.PLAYING;
        AdsController.getInstance().startPlayback();
    }

    public void stop() {
        ReaderState.getInstance().playState = PlayState.STOP;
        AdsController.getInstance().stopPlayback();
    }

    /**
     * Only user drags post a seek; the time label is built on the calling thread right away, e.g.
     * newProgress 30 and duration 120 give formatTime(30000), "/", formatTime(120000) joined for
     * the catalog's reportError.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int newProgress, boolean fromUser) {
        if (fromUser) {
            FixedThreadPoolExecutor.post(new SeekTask(this, newProgress));
            ReaderView adListener = ReaderState.getInstance().currentCatalog;
            if (adListener != null) {
                adListener.reportError(newProgress, this.duration, StringUtils2.joinThree(BlurUtil.formatTime(newProgress * 1000), "/", BlurUtil.formatTime(this.duration * 1000)));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Marks that a drag is under way.
        this.seekTouchIdle = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Runs on a pool thread via SeekTask. Values above duration are clamped (duration 120, request
     * 150 gives 120); negative values are not. An unchanged value updates nothing, so seekTo(0)
     * when progress is already 0 leaves the view as is.
     */
    public void seekTo(int newProgress) {
        ReaderView adListener = ReaderState.getInstance().currentCatalog;
        if (newProgress > this.duration) {
            newProgress = this.duration;
        }
        if (this.progress != newProgress) {
            this.progress = newProgress;
            if (adListener != null) {
                adListener.setPlayProgress(newProgress);
                adListener.setVoiceName(BlurUtil.formatTime(newProgress * 1000));
            }
            // Reaching the end pauses the view unless GuideTtsIds reports the current track id as
            // unrelated; a null id from requestAudioFocus is passed through as is.
            if (!GuideTtsIds.isUnrelatedTtsId(this.currentTrackId) && newProgress >= this.duration && adListener != null) {
                adListener.setPlayState(PlayState.PAUSE);
            }
        }
    }

    /**
     * Redraws the stored progress without changing it: the clamp applies only to what is shown, so
     * progress 150 with duration 120 displays 120 while the field keeps 150.
     */
    public void syncProgress(boolean forceUpdateDuration) {
        ReaderView adListener = ReaderState.getInstance().currentCatalog;
        int seeekProgress = this.progress;
        if (this.progress > this.duration) {
            seeekProgress = this.duration;
        }
        if (adListener != null) {
            adListener.setPlayProgress(seeekProgress);
            adListener.setVoiceName(BlurUtil.formatTime(seeekProgress * 1000));
            // Also refreshes the bar maximum and total-time text when the duration itself may have
            // changed.
            if (forceUpdateDuration) {
                adListener.setMax(this.duration);
                adListener.showToast(BlurUtil.formatTime(this.duration * 1000));
            }
        }
    }

    /**
     * Sets the duration, not the progress; -1 is treated as no value and ignored.
     */
    public void setPosition(int position) {
        if (position != -1) {
            ReaderView adListener = ReaderState.getInstance().currentCatalog;
            this.duration = position;
            if (adListener != null) {
                adListener.setMax(position);
                adListener.showToast(BlurUtil.formatTime(position * 1000));
            }
        }
    }

    /**
     * Any string that fails to parse leaves -1 and changes nothing; "95" sets duration 95 and
     * updates max and total time, while a literal "-1" is ignored too.
     */
    public void setDuration(String max) {
        int parsedDuration = -1;
        try {
            parsedDuration = Integer.parseInt(max);
        } catch (Exception e) {
        }
        if (parsedDuration != -1) {
            ReaderView adListener = ReaderState.getInstance().currentCatalog;
            this.duration = parsedDuration;
            if (adListener != null) {
                adListener.setMax(parsedDuration);
                adListener.showToast(BlurUtil.formatTime(parsedDuration * 1000));
            }
        }
    }

    /**
     * With no book or a book not of type 4, remembers extra and marks a pending resume, which
     * later lets onActivityResumed bypass its type-4 check.
     */
    public void onTrackReady(int what, int extra, int width, int height, Activity activity) {
        BookInfo bookInfo = ReaderState.getInstance().getReadBookInfo();
        if (bookInfo == null || bookInfo.newBookType != 4) {
            lastPlayIndex = extra;
            setPendingResume(true);
            BlurUtil.shouldSkipReader();
        }
    }

    public void onSetup() {
    }

    public void onAttach(Context context) {
    }

    /**
     * Integer division truncates toward zero: 23 gives 4, -7 gives -1.
     */
    public int toStep(int value) {
        return value / 5;
    }

    public void setPendingResume(boolean value) {
        pendingResume = value;
    }

    /**
     * Errors from put are printed and swallowed, so the object may hold only the id.
     */
    public void toJson() {
        JSONObject trackMap = new JSONObject();
        try {
            trackMap.put(this.idKey, this.currentTrackId);
            trackMap.put(this.categoryKey, this.sourceType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Resets the track state, rewinds to the start and requests music audio focus if not yet held
    public static void requestAudioFocus(TtsPlayerController controller) {
        // The track id is cleared before seekTo(0), so seekTo's end-of-track check sees a null id.
        controller.autoPlayEnabled = true;
        controller.currentTrackId = null;
        controller.seekTo(0);
        AudioFocusState focusState = ReaderRegistry.audioFocusState;
        // Focus is requested only while not held; the manager and listener are created once and
        // reused across calls.
        if (!focusState.hasFocus) {
            if (focusState.audioManager == null) {
                focusState.audioManager = (AudioManager) UbcUtils.getContext().getSystemService("audio");
            }
            if (focusState.focusListener == null) {
                focusState.focusListener = new AudioFocusListener(focusState, null);
            }
            // 3 is AudioManager.STREAM_MUSIC, 1 is AUDIOFOCUS_GAIN, and a result of 1 means
            // granted; a denied request leaves hasFocus false so the next call asks again.
            focusState.hasFocus = focusState.audioManager.requestAudioFocus(focusState.focusListener, 3, 1) == 1;
        }
    }

    // Gives the music audio focus back if it is held
    public static void releaseAudioFocus() {
        AudioFocusState focusState = ReaderRegistry.audioFocusState;
        // Requires both a held focus and a manager, so a call before any request does nothing.
        if (focusState.hasFocus && focusState.audioManager != null) {
            focusState.audioManager.abandonAudioFocus(focusState.focusListener);
            focusState.hasFocus = false;
        }
    }

    /** The reader's play notification shows the book being listened to. */
    public void showTtsNotification() {
        // Does nothing when the reader manager has no launcher bridge.
        ReaderViewBridge bridge = ReaderManager.getInstance(UbcUtils.getContext()).readerLauncher;
        if (bridge != null) {
            bridge.updateVoiceNotification();
        }
    }

    /**
     * One view per controller; replaced when a different activity asks for it and dropped when its
     * activity is destroyed.
     */
    public VoiceMenuFloatView floatMenu;

    /**
     * Shows the listening float button over the activity's content in the given rectangle (the
     * reader's own coordinates); a tap opens the player. A later call moves the one button.
     */
    public void showFloatMenu(int left, int top, int right, int bottom, Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // A view is bound to the activity it was created with, so a new one is built when the
        // activity differs.
        if (floatMenu == null || floatMenu.getContext() != activity) {
            floatMenu = new VoiceMenuFloatView(activity);
            floatMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BlurUtil.openVoicePlayerIntent();
                }
            });
        }
        // Detaches from any earlier parent first; Android's addView throws if the child already
        // has a parent, and this is what lets a later call move the button.
        if (floatMenu.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatMenu.getParent()).removeView(floatMenu);
        }
        // Size comes from the rectangle, e.g. left 10 and right 110 give width 100; an empty or
        // inverted side falls back to WRAP_CONTENT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                right > left ? right - left : ViewGroup.LayoutParams.WRAP_CONTENT,
                bottom > top ? bottom - top : ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins place the button's top-left corner at the rectangle's origin inside the
        // content view.
        params.leftMargin = left;
        params.topMargin = top;
        content.addView(floatMenu, params);
    }

    /**
     * Returns the index unchanged; the controller argument is not read.
     */
    public static int selectIndex(TtsPlayerController controller, int index) {
        return index;
    }

    public static String getCurrentTrackId(TtsPlayerController controller) {
        return controller.currentTrackId;
    }
}
