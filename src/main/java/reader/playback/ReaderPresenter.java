/*
 * Drives listen-mode playback for the novel reader through one lazily created shared instance. It
 * sends named string messages through ReaderMessenger, asks ReaderBridge for data such as the pay
 * preview or whether a page's data is loaded, and forwards lifecycle and page events to
 * TtsPlayerController. It reads and updates the shared ReaderState (current book, bound catalog
 * view, play state), so callers must bind a catalog before the view-updating methods have any
 * visible effect. Playback position is snapshotted with saveState and replayed with restoreState.
 * Page turns first check connectivity and fall back to storing the position and pausing.
 */
package reader.playback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.novel.callback.ReaderView;
import app.novel.callback.TtsSettingsHolder;
import app.novel.detail.NovelLog;
import app.novel.offline.proxy.DownloadServiceProxy;
import app.reader.data.ReaderLifecycleDispatcher;
import app.reader.BookInfo;
import app.reader.ReaderCardData;
import app.data.model.MultiRoleInfo;
import app.ui.callback.PluginRegistry;
import app.novel.toast.ToastHelper2;
import novel.voice.bridge.ReaderBridge;
import novel.voice.bridge.ReaderMessenger;
import app.sync.TtsPlayerController;
import app.novel.offline.store.NovelCacheManager;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ui.widget.setting.preference.display.NovelUtils;

public class ReaderPresenter implements TtsSettingsHolder {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built presenter to
     * other threads.
     */
    public static volatile ReaderPresenter instance;
    /**
     * Held weakly so the presenter does not keep an Activity alive; releaseActivity clears and
     * nulls it.
     */
    public WeakReference<Activity> activityRef;
    public boolean ready = true;
    public boolean activityVisible = false;
    public boolean resetPending = false;
    public boolean voicePlaying = false;
    public DownloadServiceProxy messageHandler;
    public boolean pendingLoad = false;
    public int fallbackCount = 0;
    public int playCount = 0;
    public int retryCount = 0;
    public int savedPage;
    public String savedBookId;
    public boolean stateSaved;
    public String savedVoiceName;
    public int lastPageIndex;
    /** Where the reader asked the floating listen menu to sit (NOVEL_MSG_SHOW_TING_FLOAT_MENU). */
    public int floatLeft;
    public int floatTop;
    public int floatRight;
    public int floatBottom;
    /** Listening stats (TtsFlowStat) are not reported while set. */
    public boolean statDisabled;

    public ReaderPresenter() {
        if (messageHandler == null) {
            messageHandler = new DownloadServiceProxy();
        }
        // Registers the handler with the lifecycle dispatcher once per presenter, which
        // getInstance limits to one creation.
        ReaderLifecycleDispatcher.getInstance().listeners.add(messageHandler);
        CursorCloser.unregister(this);
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void startOldVoice() {
        ReaderMessenger.getInstance().sendMessage("READER_MSG_START_OLD_VOICE", null);
    }

    // 隐藏主菜单
    public void hideMainMenu() {
        ReaderMessenger.getInstance().sendMessage("READER_MSG_HIDE_MAIN_MENU_VIEW", null);
        // Hiding the menu is followed by a player setup, which resetReader performs only while
        // ready is set.
        resetReader();
    }

    public void resetReader() {
        if (isReady()) {
            TtsPlayerController.getInstance().onSetup();
        }
    }

    // 重置并重绘
    public void resetAndRepaint() {
        // Repaints only when both hold, so a different book or a state that needs no repaint sends
        // nothing.
        if (ReaderState.getInstance().isSameBook()
                && ReaderState.getInstance().needsRepaint()) {
            ReaderMessenger.getInstance().sendMessage("READER_MSG_RESET_AND_REPAINT", null);
        }
    }

    public void onPageCountChanged() {
        TtsPlayerController.getInstance().onPlaybackCompleted();
    }

    public void registerVoiceListener() {
        // The posted tasks each take this presenter, so they act on the same instance and its
        // fields.
        CursorCloser.post(new NotifyListenerTask(this));
    }

    // 网络断开
    public void onNetworkLost() {
        // The position is stored before the pause task is posted, so the playback point is
        // recorded first.
        storePosition();
        CursorCloser.post(new PauseTask(this));
    }

    // 恢复听书
    public void resumeVoice() {
        BookInfo bookInfo = ReaderState.getInstance().getReadBookInfo();
        if (bookInfo != null) {
            // The book just read becomes the current book and is upserted into the cache before
            // startVoiceReading sends it to the player.
            ReaderState.getInstance().currentBook = bookInfo;
            NovelCacheManager.getInstance().upsertBook(bookInfo);
            startVoiceReading();
        }
    }

    // 刷新作者
    public void refreshTitle() {
        ReaderView catalog = ReaderState.getInstance().currentCatalog;
        if (catalog != null) {
            String author = ReaderState.getInstance().getAuthor();
            if (!TextUtils.isEmpty(author)) {
                catalog.setAuthor(author);
            }
        }
    }

    public void registerPageListener() {
        CursorCloser.post(new ResetTask(this));
    }

    // 更新页码
    public void updatePageCount() {
        if (ReaderState.getInstance().currentCatalog != null) {
            int pageCount = ReaderState.getInstance().getPageCount();
            // A count of zero or less is ignored, so the controller keeps its previous position
            // until a real count arrives.
            if (pageCount > 0) {
                TtsPlayerController.getInstance().setPosition(pageCount);
            }
        }
    }

    public void goToNextPage() {
        // Checks the page after the current one; for example, from page 5 the check runs for page
        // 6.
        if (!checkNetwork(ReaderState.getInstance().getCurrentPageIndex() + 1)) {
            return;
        }
        CursorCloser.post(new ResumeTask(this));
    }

    public void setResetPending(boolean pending) {
        resetPending = pending;
    }

    // 无网络且目标页无数据时提示并暂停
    public final boolean checkNetwork(int page) {
        // Returns false only when both the network is down and the target page has no loaded data;
        // with data already present, playback continues offline. The calls go through getInstance,
        // so the shared presenter handles the pause.
        if (!CursorCloser.isNetworkAvailable(UbcUtils.getContext())
                && !getInstance().hasNextData(page)) {
            ToastHelper2.makeToast(UbcUtils.getContext(), "网络已断开，请检查网络设置").show(false);
            getInstance().onNetworkLost();
            return false;
        }
        return true;
    }

    public void registerLoader() {
        CursorCloser.post(new StopPlaybackTask(this));
    }

    public void pausePlaying() {
        CursorCloser.post(new PausePlayingTask(this));
    }

    public void restoreState() {
        // Clearing the flag before the book check means a restore with no current book still
        // discards the snapshot.
        if (!stateSaved) return;
        stateSaved = false;

        BookInfo bookInfo = ReaderState.getInstance().currentBook;
        if (bookInfo != null) {
            // Stop and load tasks are posted before the start message, so the restored position is
            // what the player starts from.
            registerLoader();

            // A negative saved page or empty saved strings leave the book's existing values in
            // place.
            if (savedPage >= 0) bookInfo.pageIndex = savedPage;
            if (!TextUtils.isEmpty(savedBookId)) bookInfo.textBefore = savedBookId;
            if (!TextUtils.isEmpty(savedVoiceName)) bookInfo.chapterId = savedVoiceName;

            String message = bookInfo.toJson().toString();
            ReaderMessenger.getInstance().sendMessage("READER_MSG_TYPE_START_VOICE", message);
        }
    }

    // 获取支付预览数据
    public ReaderCardData getPayPreview() {
        Object data = ReaderBridge.getInstance().invoke("READER_GET_MSG_PAY_PREVIEW_CHAPTER", null);
        // Any result other than a ReaderCardData, including null, yields null.
        if (data != null && data instanceof ReaderCardData) {
            return (ReaderCardData) data;
        }
        return null;
    }

    // 播放消息
    public void playMessage(String id, String message) {
        // saveState records only if no snapshot exists, so repeated messages keep the position
        // from before the first one.
        ReaderPresenter.getInstance().saveState();
        ReaderState.getInstance().playState = PlayState.PAUSE_PLAYING;

        JSONObject json = new JSONObject();
        // If a put throws, the message is still sent with whatever fields were added before the
        // failure.
        try {
            json.put("id", id);
            json.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ReaderMessenger.getInstance().sendMessage("READER_MSG_PLAY_MESSAGE", json.toString());
    }

    // 开始语音阅读
    public void startVoiceReading() {
        BookInfo bookInfo = ReaderState.getInstance().currentBook;
        if (bookInfo != null) {
            String message = bookInfo.toJson().toString();
            ReaderMessenger.getInstance().sendMessage("READER_MSG_TYPE_START_VOICE", message);
            // voicePlaying is set only when a current book exists and the start message was sent;
            // markRefreshing then shows the refreshing state if a catalog is bound.
            voicePlaying = true;
            markRefreshing();
        }
    }

    // 跳转到位置
    public void gotoPosition() {
        if (ReaderState.getInstance().isSameBook()) {
            ReaderMessenger.getInstance().sendMessage("READER_MSG_GOTO_POSITION", null);
        }
    }

    // 存储位置
    public void storePosition() {
        ReaderMessenger.getInstance().sendMessage("READER_MSG_STORE_POSITION", null);
        // the listened book's shelf records then go up to the shelf server
        CursorCloser.postTask(new app.reader.task.PlaylistSyncTask(app.reader.task.AdManager.getInstance()), "TtsPlaylistSync", 3);
    }

    // 查询支付状态
    public void queryPayState(ReaderView catalog) {
        if (catalog != null) {
            // Result codes: -1 when no plugin exists for the chapter, 0 when the plugin supports
            // multiple roles, 1 when a plugin exists without multi-role support.
            int paidCount = -1;
            String currentCid = ReaderState.getInstance().getCurrentChapterCid();

            // With no current chapter cid, the view is left unchanged.
            if (TextUtils.isEmpty(currentCid)) return;

            MultiRoleInfo multiRoleInfo1 = PluginRegistry.getPlugin(currentCid);
            boolean multiRole = multiRoleInfo1 != null && multiRoleInfo1.supportMultiroles;
            MultiRoleInfo multiRoleInfo2 = PluginRegistry.getPlugin(currentCid);

            if (multiRole) {
                paidCount = 0;
            } else if (multiRoleInfo2 != null) {
                paidCount = 1;
            }

            catalog.setItemChecked(paidCount, ReaderState.getInstance().isSettingEnabled());
        }
    }

    // 绑定视图
    public void bindView(ReaderView catalog) {
        if (catalog != null) {
            String author = ReaderState.getInstance().getAuthor();
            if (!TextUtils.isEmpty(author)) {
                catalog.setAuthor(author);
            }

            boolean cached = NovelCacheManager.getInstance().isOnShelf(ReaderState.getInstance().currentBook);
            catalog.setProgressVisible(cached);
            catalog.setPlayState(PlayState.PLAYING);
        }

        // These state updates run even when catalog is null; queryPayState then returns at once.
        ReaderPresenter.getInstance().voicePlaying = true;
        ReaderState.getInstance().playState = PlayState.PLAYING;
        queryPayState(catalog);
    }

    // 获取实例
    public static ReaderPresenter getInstance() {
        // Double-checked locking: the unsynchronized read avoids the lock once the instance
        // exists, and the second check stops two threads from both constructing.
        if (instance == null) {
            synchronized (ReaderPresenter.class) {
                if (instance == null) {
                    instance = new ReaderPresenter();
                }
            }
        }
        return instance;
    }

    // 初始化阅读器
    public void initReader(Context context) {
        // Exceptions from the controller are logged and swallowed so reader setup does not crash
        // on player errors.
        try {
            TtsPlayerController.getInstance().onInit(context);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public void registerEvents() {
        CursorCloser.post(new PlayingTask(this));
    }

    /**
     * Only the first call records anything. Later calls keep the first snapshot until restoreState
     * clears stateSaved. savedBookId takes the text-before size and savedVoiceName takes the
     * chapter cid, and restoreState writes them back into textBefore and chapterId.
     */
    public void saveState() {
        if (!stateSaved) {
            stateSaved = true;
            savedBookId = ReaderState.getInstance().getCurrentSizeOfTextBefore();
            savedPage = ReaderState.getInstance().getCurrentPageIndex();
            savedVoiceName = ReaderState.getInstance().getCurrentChapterCid();
        }
    }

    // Activity 回调
    public void onActivityPaused(Activity activity) {
        try {
            TtsPlayerController.getInstance().onActivityPaused(activity);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public void onDetach() {}

    // 刷新中
    public void markRefreshing() {
        ReaderView catalog = ReaderState.getInstance().currentCatalog;
        if (catalog != null) {
            // Without a bound catalog the play state is left unchanged as well, so view and state
            // stay in step.
            ReaderState.getInstance().playState = PlayState.REFRESHING;
            catalog.setPlayState(PlayState.REFRESHING);
        }
    }

    public void checkForNewVersion(Context context) {
        try {
            TtsPlayerController.getInstance().onAttach(context);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    // 检查是否有下一页数据
    public boolean hasNextData(int page) {
        // The page index is passed as a decimal string; only a Boolean TRUE counts as having data,
        // so null or any other type means no data.
        Object hasNext = ReaderBridge.getInstance().invoke("READER_GET_HAS_NEXT_DATA", String.valueOf(page));
        return hasNext instanceof Boolean && (Boolean) hasNext;
    }

    public void goToPreviousPage() {
        // Mirrors goToNextPage but checks the page before the current one, e.g. page 4 from page
        // 5.
        if (!checkNetwork(ReaderState.getInstance().getCurrentPageIndex() - 1)) {
            return;
        }
        CursorCloser.post(new PageTurnLockTask(this));
    }

    // 当前页之后没有已载入的数据时，听书需要网络
    public boolean requiresNetwork() {
        // Unlike the page-turn checks, this tests the current page index itself rather than a
        // neighbour.
        return !hasNextData(ReaderState.getInstance().getCurrentPageIndex());
    }

    // 购买完成，继续听书
    public void onBuySuccess() {
        // Resuming after purchase reuses the same task post as registerEvents.
        registerEvents();
    }

    // 听书进行中（暂停也算）：阅读器关闭时保留听书通知
    public boolean isLoading() {
        return voicePlaying;
    }

    // 是否播放中
    public boolean isPlaying() {
        return ReaderState.getInstance().isPlaying();
    }

    // 释放 Activity
    public void releaseActivity() {
        // Skipped while the reader is still active, so the activity reference and pending resume
        // survive; otherwise visibility is cleared and the controller is told not to resume.
        if (!NovelUtils.isFbReaderActive()) {
            activityVisible = false;
            WeakReference<Activity> reference = activityRef;
            if (reference != null) {
                reference.clear();
                activityRef = null;
            }
            TtsPlayerController.getInstance().setPendingResume(false);
        }
    }
}
