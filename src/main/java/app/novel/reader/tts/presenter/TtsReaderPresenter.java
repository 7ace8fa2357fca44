/*
 * Drives the text-to-speech player screen for a book. handleIntent is the entry point: it fills in
 * the book details, shelf progress, tone hint and pay state, then takes one of three paths. It
 * hands a banned book to BlurUtil, defers listed intent types through a delayed Handler message,
 * or starts or resumes playback. Play state and book state live in the ReaderState,
 * ReaderPresenter and TtsPlayerController singletons, which this class reads and changes.
 * readerView may be null at any time, so almost every UI call checks it first.
 */
package app.novel.reader.tts.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;

import java.util.List;

import org.json.JSONObject;

import app.reader.BookInfo;
import app.reader.ReaderManager;
import app.novel.reader.NovelReaderManager;
import app.animation.json.BlurUtil;
import reader.playback.ChapterPreloadTask;
import app.novel.tts2.NovelTtsUtils;
import app.novel.tts2.TtsDialogs;
import reader.playback.PlayState;
import app.novel.callback.ReaderView;
import reader.playback.ReaderPresenter;
import app.sync.TtsPlayerController;
import novel.voice.bridge.ReaderBridge;
import novel.voice.bridge.ReaderMessenger;
import reader.playback.ReaderState;
import tts.catalog.CatalogMenuHolder;
import app.tts.countdown.CountdownState;
import app.tts.countdown.ReaderCountdownTimer;
import app.tts.ui.ToneMenuController;
import tts.speed.SpeedMenuHolder;
import app.reader.tts.dialog.TtsMenuCallback;
import app.novel.offline.store.NovelCacheManager;
import app.reader.tts.listener.TtsReaderManager;
import app.reader.tts.TtsFlowStat;
import app.reader.tts.TtsTracker;
import novel.tts.TtsMarker;
import novel.voice.flags.PlaybackFlags;
import base.app.activity.util.ActivityStack;
import app.ad.inner.union.stats.UbcUtils;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.provider.util.StringUtils2;

/**
 * Keeps only view references, lazily built menus and a Handler; all book and playback state comes
 * from the shared singletons.
 */
public class TtsReaderPresenter implements TtsMarker {
    public TtsMenuCallback menuView;
    /**
     * Assigned from outside; when it is null, UI updates are skipped but state changes still
     * happen.
     */
    public ReaderView readerView;

    public void onAttached() {
    }

    public void onDetached() {
    }

    /**
     * Builds the catalog menu view once through CatalogMenuHolder, caches it in view and reuses it
     * on later taps.
     */
    public void onTtsStart() {
        TtsTracker.getInstance().reportCatalogClick();
        if (this.view == null) {
            this.view = CatalogMenuHolder.getInstance().createMenuView();
        }
        this.view.onConfirm();
        TtsTracker.getInstance().reportCatalogPanelShow();
    }

    public void handleIntent(Intent intent) {
        // The open-new-book flag defaults to false and is passed on as showNotify to
        // updateBookInfo and tryResumeTts.
        boolean showNotify = intent.getBooleanExtra("key_open_new_book", false);
        String extra = intent.getStringExtra("key_from_page");
        ReaderPresenter.getInstance().hideMainMenu();
        this.updateBookInfo(showNotify);
        if (this.readerView != null) {
            // The progress control is shown only for books already on the shelf; openTtsTab turns
            // it on after adding the book.
            boolean isOnBookShelf = NovelCacheManager.getInstance().isOnShelf(ReaderState.getInstance().currentBook);
            this.readerView.setProgressVisible(isOnBookShelf);
        }
        if (this.readerView != null) {
            Object obj = ReaderBridge.getInstance().invoke("READER_GET_MSG_TONE_TEXT", null);
            // The bridge result is used only when it is a String; anything else, including null,
            // falls back to the fixed default label.
            String text = obj instanceof String ? (String) obj : "精品男声";
            this.readerView.setHint(text);
        }
        ReaderPresenter.getInstance().queryPayState(this.readerView);
        boolean blur = false;
        // The ban check runs only when a different book is opened from the bookshelf. If the book
        // is banned, BlurUtil gets a holder of this presenter and the rest of the method is
        // skipped.
        if (!ReaderState.getInstance().isSameBook() && "value_from_book_shelf".equals(ReaderState.getInstance().getFromPage())) {
            if (BlurUtil.isTtsForbidden(ReaderState.getInstance().getBookId())) {
                ReaderPresenter.getInstance().registerLoader();
                BlurUtil.handleTtsForbid(ReaderState.getInstance().getBookId(), new ControllerHolder(this));
                blur = true;
            }
        }
        if (!blur) {
            int type = NovelTtsUtils.getIntentExtra(intent, "type", 0).intValue();
            // contains is called directly on pendingTypes, so the list must be assigned before an
            // intent arrives.
            boolean isHandle = pendingTypes.contains(Integer.valueOf(type));
            if (isHandle) {
                // Pending types are handled later, once per type
                if (!getMessageHandler().hasMessages(type)) {
                    // what carries the type and obj the whole intent, so TtsMessageHandler gets
                    // the intent about 100 ms later. A second intent of the same type inside that
                    // window is dropped.
                    Message msg = getMessageHandler().obtainMessage();
                    msg.what = type;
                    msg.obj = intent;
                    getMessageHandler().sendMessageDelayed(msg, 100L);
                }
            }
            if (isHandle) {
                return;
            } else if (!ReaderState.getInstance().isPlaying()) {
                if ("value_from_tts_float_menu".equals(extra)) {
                    restoreSavedPosition(showNotify);
                } else {
                    setRefreshing();
                    showTtsNotification();
                    return;
                }
            }
            tryResumeTts(showNotify);
        }
    }

    /**
     * Does nothing while playing, so a running playback is never shown as loading.
     */
    public final void setRefreshing() {
        if (!ReaderState.getInstance().isPlaying()) {
            ReaderState.getInstance().playState = PlayState.REFRESHING;
            if (this.readerView != null) {
                this.readerView.updatePlayState(ReaderState.getInstance().playState);
            }
        }
    }

    /**
     * Books of type 4 are never resumed. A new book opened with showNotify rewinds to 0 and starts
     * fresh. Otherwise the title is refreshed only while the activity is visible and no in-page
     * jump is pending. For example, showNotify false on a different book refreshes the title even
     * when the jump flag is set.
     */
    public final void tryResumeTts(boolean showNotify) {
        BookInfo bookInfo = ReaderState.getInstance().getReadBookInfo();
        if (bookInfo != null && bookInfo.type == 4) {
            return;
        }
        if (showNotify) {
            if (!ReaderState.getInstance().isSameBook()) {
                ReaderPresenter.getInstance().registerLoader();
                setRefreshing();
                TtsPlayerController.getInstance().setPosition(0);
                TtsPlayerController.getInstance().seekTo(0);
                showTtsNotification();
                return;
            }
            if (!ReaderPresenter.getInstance().activityVisible || ReaderState.getInstance().isWordInPageForJump()) {
                return;
            }
        } else if (!ReaderPresenter.getInstance().activityVisible || ReaderState.getInstance().isSameBook() && ReaderState.getInstance().isWordInPageForJump()) {
            return;
        }
        updateTitle();
    }

    /**
     * The saved position is applied only when it is positive. Saved 0 skips setPosition and calls
     * syncProgress(true); saved 120 calls setPosition(120), then syncProgress(false).
     */
    public final void restoreSavedPosition(boolean showNotify) {
        ReaderPresenter.getInstance().refreshTitle();
        int savedPosition = ReaderState.getInstance().getSavedPosition();
        if (savedPosition > 0) {
            TtsPlayerController.getInstance().setPosition(savedPosition);
        }
        TtsPlayerController.getInstance().syncProgress(savedPosition <= 0);
    }

    /**
     * The host activity is needed for the dialog, so nothing happens without a view. On mobile
     * data the network dialog is shown with UpdateResultCallback; otherwise reading starts at
     * once.
     */
    public final void showTtsNotification() {
        if (this.readerView == null) {
            return;
        }
        if (NovelTtsUtils.shouldShowMobileNetworkTip()) {
            UpdateResultCallback listener = new UpdateResultCallback(this);
            TtsDialogs.showMobileNetworkDialog(readerView.getHostActivity(), listener);
        } else {
            ReaderPresenter.getInstance().startVoiceReading();
        }
    }

    /**
     * Fills author, subtitle and cover from the book and its extra JSON. The subtitle pairs the
     * book name with the JSON author value: name A and value B give 《A》·B. A parse error is
     * printed and skipped, but the position restore and play state refresh below still run.
     */
    public final void updateBookInfo(boolean showNotify) {
        BookInfo bookInfo = ReaderState.getInstance().currentBook;
        if (bookInfo != null && this.readerView != null) {
            String extra = bookInfo.extraJson;
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    String bookName = bookInfo.bookName;
                    String bookSource = jsonObject.optString("author");
                    String coverUrl = jsonObject.optString("cover_image_url");
                    String author = bookInfo.author;

                    if (!TextUtils.isEmpty(author)) {
                        this.readerView.setAuthor(author);
                    }
                    if (!TextUtils.isEmpty(bookSource) || !TextUtils.isEmpty(bookName)) {
                        this.readerView.setSubtitle(String.format("《%s》·%s", bookName, bookSource));
                    }
                    if (!TextUtils.isEmpty(coverUrl)) {
                        this.readerView.setCoverUrl(coverUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        restoreSavedPosition(showNotify);
        if (this.readerView != null) {
            this.readerView.updatePlayState(ReaderState.getInstance().playState);
        }
    }

    /**
     * When the book changed or the activity is hidden, saves the position and reopens the book at
     * the current page offset, but only if there is text before the position. A background
     * WaitForReadyTask is then started with the current time, and the catalog is released.
     */
    public void prepareBook() {
        if ((!ReaderState.getInstance().isSameBook() || !ReaderPresenter.getInstance().activityVisible) && ReaderState.getInstance().currentBook != null) {
            ReaderPresenter.getInstance().storePosition();
            BookInfo bookInfo = ReaderState.getInstance().currentBook;
            if (bookInfo != null) {
                String textBefore = ReaderState.getInstance().getCurrentSizeOfTextBefore();
                if (!TextUtils.isEmpty(textBefore)) {
                    bookInfo.textBefore = textBefore;
                    bookInfo.position = ReaderState.getInstance().getPageOffset();
                    NovelReaderManager.getInstance().openBookInfo(UbcUtils.getContext(), bookInfo, false);
                }
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        new Thread(new WaitForReadyTask(this, currentTimeMillis)).start();
        ReaderState.getInstance().releaseCatalog();
        TtsTracker.getInstance().reportPrepareBook();
    }

    /**
     * A book already on the shelf opens the novel tab and flushes pending flow stats. A book not
     * yet on the shelf is saved to it instead, with a toast, and the progress control is shown.
     */
    public void openTtsTab() {
        boolean isOnBookShelf = NovelCacheManager.getInstance().isOnShelf(ReaderState.getInstance().currentBook);
        BookInfo bookInfo = ReaderState.getInstance().currentBook;
        if (isOnBookShelf) {
            NovelUtils.openUrl("baiduboxapp://novel/openNovelTab?param=%7B%22fromaction%22%3A%22global_tts%22%2C%22tab%22%3A1000%7D");
            ReaderState.getInstance().releaseCatalog();
            TtsTracker.getInstance().reportSwitchBookClick();
            TtsFlowStat.getInstance().flushPending();
        } else {
            NovelCacheManager.getInstance().saveBook(bookInfo);
            BlurUtil.showAddShelfToast(true);
            if (this.readerView != null) {
                this.readerView.setProgressVisible(true);
            }
            TtsTracker.getInstance().reportAddToShelfClick();
        }
    }

    /**
     * Returns the book path from ReaderManager; updateTitle uses it as the title text.
     */
    public final String getAuthorTitleText() {
        return ReaderManager.getInstance(UbcUtils.getContext()).getBookPath();
    }

    /**
     * Only reports the voice click and asks the reader, by message, to show the tone menu with
     * "false"; playback is not touched here.
     */
    public void pauseTtsIfNeeded() {
        TtsTracker.getInstance().reportVoiceClick();
        ReaderMessenger.getInstance().sendMessage("READER_MSG_SHOW_TONE_MENU", "false");
        TtsTracker.getInstance().reportVoicePanelShow();
    }

    /**
     * Each state moves to the next. PLAYING goes to PAUSE; PAUSE, PAUSE_PLAYING, STOP and
     * STOP_WITH_CHAPTER_END go to PLAYING, each with its own follow-up. Any other state, such as
     * REFRESHING, is ignored. The state is written before the view check, so it changes even
     * without a view.
     */
    public void togglePlayPause() {
        if (ReaderState.getInstance().playState == PlayState.PLAYING) {
            TtsTracker.getInstance().reportPauseClick();
            ReaderState.getInstance().playState = PlayState.PAUSE;
            if (this.readerView != null) {
                this.readerView.setPlayState(ReaderState.getInstance().playState);
                ReaderPresenter.getInstance().onNetworkLost();
            }
        } else if (ReaderState.getInstance().playState == PlayState.PAUSE) {
            TtsTracker.getInstance().reportPlayClick();
            ReaderState.getInstance().playState = PlayState.PLAYING;
            if (this.readerView != null) {
                this.readerView.setPlayState(ReaderState.getInstance().playState);
                if (readerView != null) {
                    // The order is: mobile-data dialog first, then the expired-reward page, and
                    // only then registerEvents.
                    if (NovelTtsUtils.shouldShowMobileNetworkTip()) {
                        ConfigObserver listener = new ConfigObserver(this);
                        TtsDialogs.showMobileNetworkDialog(readerView.getHostActivity(), listener);
                    } else if (TtsReaderManager.getInstance().checkTtsRewardExpired(true)) {
                        TtsReaderManager.getInstance().openTtsReward(readerView.getHostActivity());
                    } else {
                        ReaderPresenter.getInstance().registerEvents();
                    }
                }
            }
        } else if (ReaderState.getInstance().playState == PlayState.PAUSE_PLAYING) {
            TtsTracker.getInstance().reportPlayClick();
            TtsPlayerController.releaseAudioFocus();
            ReaderState.getInstance().playState = PlayState.PLAYING;
            if (this.readerView != null) {
                // The state is stored as PLAYING, but the view is shown as REFRESHING until
                // playback reports back.
                ReaderPresenter.getInstance().restoreState();
                this.readerView.updatePlayState(PlayState.REFRESHING);
            }
        } else if (ReaderState.getInstance().playState == PlayState.STOP) {
            TtsTracker.getInstance().reportPlayClick();
            ReaderState.getInstance().playState = PlayState.PLAYING;
            if (this.readerView != null) {
                this.readerView.setPlayState(ReaderState.getInstance().playState);
                showTtsNotification();
            }
        } else if (ReaderState.getInstance().playState == PlayState.STOP_WITH_CHAPTER_END) {
            TtsTracker.getInstance().reportPlayClick();
            ReaderState.getInstance().playState = PlayState.PLAYING;
            if (this.readerView != null) {
                this.readerView.setPlayState(ReaderState.getInstance().playState);
                ReaderPresenter.getInstance().goToNextPage();
            }
        }
    }

    /** The book's listening-ban dialog is gone: nothing can be read aloud, so the player closes. */
    public void onDialogDismissed() {
        if (this.readerView != null && this.readerView.getHostActivity() != null) {
            this.readerView.getHostActivity().finish();
        }
    }

    /**
     * Closes the current catalog's host activity if one is set, then registers the loader and
     * shows the player notification. The text, chapter, book and cover clicks all end here.
     */
    public void finishReader() {
        if (ReaderState.getInstance().currentCatalog != null) {
            if (ReaderState.getInstance().currentCatalog.getHostActivity() != null) {
                ReaderState.getInstance().currentCatalog.getHostActivity().finish();
            }
        }
        ReaderPresenter.getInstance().registerLoader();
        TtsPlayerController.getInstance().showTtsNotification();
    }

    /** The player's text button: the reader shows the original text where the voice reads. */
    public void onTextClick() {
        TtsTracker.getInstance().reportViewOriginalClick();
        finishReader();
    }

    /** The chapter name, the book name and the cover lead back to the book in the reader. */
    public void onChapterClick() {
        finishReader();
    }

    public void onBookClick() {
        finishReader();
    }

    public void onCoverClick() {
        finishReader();
    }

    /**
     * Stores the position synchronously, then queues chapter preloading as a named background
     * task.
     */
    public void syncProgress() {
        ReaderPresenter readerPresenter = ReaderPresenter.getInstance();
        readerPresenter.storePosition();
        CursorCloser.postTask(new ChapterPreloadTask(readerPresenter), "TtsSyncProgress", 3);
    }

    public void showTtsSpeedMenu() {
        TtsTracker.getInstance().reportPreviewClick();
        ReaderMessenger.getInstance().sendMessage("READER_MSG_SHOW_TTS_SPEED_MENU", null);
        TtsTracker.getInstance().reportPreviewPanelShow();
    }

    /**
     * activityVisible is cleared before the close message, so later tryResumeTts and prepareBook
     * calls treat the screen as hidden.
     */
    public void closeReader() {
        TtsTracker.getInstance().reportCloseClick();
        UbcUtils.getContext();
        TtsPlayerController.releaseAudioFocus();
        ReaderPresenter.getInstance().activityVisible = false;
        ReaderMessenger.getInstance().sendMessage("READER_MEG_CLOSE_READER", null);
        ReaderState.getInstance().releaseCatalog();
        TtsFlowStat.getInstance().flushPending();
    }

    /**
     * Catalog menu cached by onTtsStart.
     */
    public TtsMenuCallback view;

    /**
     * The countdown menu is built once and stored both here and in CountdownState.menuView;
     * detachView clears only the static copy.
     */
    public void showCountdownMenu() {
        TtsTracker.getInstance().reportTimingClick();
        if (this.countdownView == null) {
            this.countdownView = CountdownState.menuView = new CountdownMenuView(UbcUtils.getContext());
        }
        this.countdownView.onConfirm();
        TtsTracker.getInstance().reportTimingPanelShow();
    }

    public TtsMenuCallback countdownView;

    /**
     * Sets the global pay-pending flag and then clears the activity stack.
     */
    public void setMarkPayStatus() {
        TtsTracker.getInstance().reportVip();
        PlaybackFlags.payPending = true;
        ActivityStack.clearStack();
    }

    public void onTtsPlaybackChanged() {
        TtsTracker.getInstance().reportPrevChapter();
        ReaderPresenter.getInstance().goToPreviousPage();
    }

    /**
     * For the same book the title is the path alone; otherwise the book name is wrapped first.
     * Name X with path p gives 《X》p.
     */
    public final void updateTitle() {
        if (this.readerView != null) {
            String bookName = ReaderState.getInstance().isSameBook() ? getAuthorTitleText() : StringUtils2.newBuilder("《").append(ReaderState.getInstance().getBookName()).append("》").append(getAuthorTitleText()).toString();
            this.readerView.setBookId(bookName);
        }
    }

    public void onNextChapter() {
        TtsTracker.getInstance().reportNextChapter();
        ReaderPresenter.getInstance().goToNextPage();
    }

    /**
     * Clears the static menu, helper and timer-listener references so they stop pointing at the
     * detached screen. The current catalog is cleared only when it is this same view.
     */
    public void detachView(ReaderView readerView) {
        ReaderState readerState = ReaderState.getInstance();
        if (readerView == readerState.currentCatalog) {
            readerState.currentCatalog = null;
        }
        BlurUtil.sHelper = null;
        ToneMenuController.getInstance().toneMenuView = null;
        CountdownState.menuView = null;
        ReaderCountdownTimer readerCountdownTimer = CountdownState.timer;
        if (readerCountdownTimer != null) {
            readerCountdownTimer.listener = null;
        }
        SpeedMenuHolder.getInstance().speedMenu = null;
        CatalogMenuHolder.getInstance().menuView = null;
    }

    public void onNetworkLost() {
        TtsTracker.getInstance().reportNetworkLost();
    }

    /**
     * Resumes the voice, then refreshes the book details with showNotify false.
     */
    public void resetTtsState() {
        ReaderPresenter.getInstance().resumeVoice();
        updateBookInfo(false);
    }

    public void onReset() {
    }

    /**
     * Intent types that handleIntent defers through messageHandler instead of handling at once.
     */
    public List<Integer> pendingTypes;

    /**
     * Created on first use. new Handler(Callback) binds to the calling thread's Looper, so the
     * first call must come from a Looper thread.
     */
    public final Handler getMessageHandler() {
        if (this.messageHandler == null) {
            this.messageHandler = new Handler(new TtsMessageHandler(this));
        }
        return this.messageHandler;
    }

    public Handler messageHandler;

}
