package app.reader;

import app.reader.callback.ReaderListener;
import app.reader.callback.SizeChangeListener;
import app.reader.callback.TextCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.searchbox.reader.view.ReaderMenu;

import app.reader.model.PageStatus;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Interface with no default methods. Every implementer must supply all of them, so adding a method
 * here breaks each existing implementation.
 */
public interface ReaderViewBridge {

    View createAdView(String title, String desc, String body);

    String getContentById(long seconds);

    View createCardView(Context context, ReaderCardData cardData);

    long getTimestamp();

    void showShareMenu(Context context, String message);

    View createViewForType(String title, String id);

    boolean isAdTypeSupported(String target);

    boolean isDisplayed(Context context, BookInfo bookInfo);

    BookInfo fillReadPosition(BookInfo bookInfo);

    /** Keeps the book's reading progress (chapter, offset, progress) as the reader left it. */
    void saveReadProgress(BookInfo bookInfo);

    boolean isRewardActive(String key);

    boolean onBookActivated(Context context, BookInfo bookInfo, boolean isFloating);

    void onEvent(String tag, String msg);

    boolean isPortraitMode(float x, float y);

    boolean isFlowStarted();

    /** Whether the book of this id is on the shelf. */
    boolean isBookInShelf(String bookId);

    ReaderMenu createReaderMenu(BookInfo bookInfo);

    void recordTtsEvent(String page, String event, String extra);

    void releasePreview();

    void resetLoadingState();

    View createBannerView(boolean showAd);

    int getPageIndex(int index);

    void showMultiRolesGuide(int key, SizeChangeListener listener);

    void updateVoiceNotification();

    void setPageListener(String key, ReaderListener listener);

    void showTip(String name);

    boolean isChapterDownloaded(String first, String second);

    void onReceiveMessage(BookInfo bookInfo, TextCallback callback);

    int getPageCount();

    boolean isPlaying();

    void reportError(BookInfo bookInfo, ReaderCardData cardData);

    void handleDownloadInfo(BookInfo bookInfo);

    ReaderFlags buildReaderState();

    ImageView createImageView(Context context);

    void updateAdView(String cardScale, View view);

    String getStateValue(String key);

    void loadChapter(boolean visible, BookInfo bookInfo);

    void setProgress(long currentPos, boolean forward, String bookId);

    void setupReaderView(Context context, BookInfo bookInfo, LinearLayout container);

    String getSource();

    View.OnClickListener createPayClickListener(Context context, PayState state, BookInfo bookInfo, ReaderCardData data);

    void onPageStateChanged(View view, int visibility);

    void showTailAd(int key, SizeChangeListener listener, boolean isLandscape);

    Object invokeHost(String methodId, Object data);

    /** The host's listening player lets the book go before the read-aloud menu hands it on again: its notification follows the stopped player. */
    default void release() {
        updateVoiceNotification();
    }

    /** The read-aloud menu hands the book on (ReadAloudController): the voice side takes it and, when asked, starts reading it aloud. */
    default boolean openWithBookInfo(Context context, BookInfo bookInfo, boolean autoStart) {
        reader.playback.ReaderState.getInstance().currentBook = bookInfo;
        if (autoStart) {
            reader.playback.ReaderPresenter.getInstance().startVoiceReading();
        }
        return true;
    }

    /** Whether the host reads the book from before (a local book): the read-type toast then stays away. */
    default boolean isEmpty() {
        return Boolean.TRUE.equals(invokeHost("isEmpty", null));
    }

    /** Asks the host whether a reward video is due now. */
    default void notifyRewardCheck(Context context) {
        invokeHost("notifyRewardCheck", context);
    }

    /** Puts a local book on the shelf, its record kept as the reader keeps one; the callback gets the id it is kept under. */
    default void addToShelf(BookInfo book, TextCallback callback) {
        app.animation.json.BlurUtil.saveBookRecord(book, 1);
        callback.onContentChanged(book.id);
    }

    /** Asks the host to load content of the given kind (e.g. "banner"). */
    default void startLoad(String kind) {
        invokeHost("startLoad", kind);
    }

    /** The key of the current chapter's free period ("name" or "name:expirySeconds"); null when the host has none. */
    default String getCurrentKey() {
        Object key = invokeHost("getCurrentKey", null);
        return key instanceof String ? (String) key : null;
    }

    /** Tells the host a page was turned to (its page id), so it can count pages for its triggers. */
    default void onPageTrigger(int pageId) {
        invokeHost("onPageTrigger", pageId);
    }

    /** Tells the host an ad trigger fired in the chapter (its cid). */
    default void onAdTrigger(String cid) {
        invokeHost("onAdTrigger", cid);
    }

    /** Tells the host the listening runs offline (mode 1: no network for the online voice). */
    default void setOfflineMode(int mode) {
        invokeHost("setOfflineMode", mode);
    }

    /** The reader menu's brief introduction item was tapped: the book of this id shows its detail page. */
    default void onBriefIntroClick(String bookId) {
        BookInfo book = new BookInfo();
        book.bookId = bookId;
        openDetailPage(book);
    }

    /** The host takes a command (a method id with no data); true when it answers that it handled it. */
    default boolean handleCommand(String command) {
        return Boolean.TRUE.equals(invokeHost(command, null));
    }

    void notifyDataChanged(String key, String value, int padding);

    void onReaderDestroy();

    void onAdClicked(String theme);

    void onNotify(String id, Object data);

    void showTtsToast(int fontSize);

    void checkTtsLib(boolean isLandscape, Runnable runnable);

    String buildUrl(String target, String source);

    String getAuthor();

    boolean isLoading();

    void onPageOpened(long currentPos, BookInfo bookInfo, String element, String source);

    void setNightMode(boolean visible);

    /** The reader's theme went into (true) or out of night mode. */
    void onNightModeChanged(boolean night);

    void onChapterChanged(BookInfo bookInfo);

    /**
     * trackData is a mutable HashMap handed to the implementer, so later changes the caller makes
     * to that map share it.
     */
    void sendTrack(String type, String id, String target, String extra, String pageId, String event, HashMap<String, String> trackData);

    void clearPendingText(String field, String value);

    void setPendingReadTime(long start, long end);

    void resetReaderState(Context context);

    void onAdShown(String message);

    JSONObject toJson();

    void registerView(String content, View view);

    int getPiracyDelaySeconds();

    void sendTrackEvent(String pageId, long duration, String tag);

    void onVisibilityChanged(boolean isFullScreen, boolean statusBarVisible);

    boolean isDebounced(long targetTime);

    boolean markRefreshing(String feature);

    boolean isFinished();

    boolean isBookSuspended(BookInfo bookInfo);

    void showRewardSuccessDialog(Context context);

    void onChapterChanged(boolean isHorizontal, boolean silent, String pageId, BookInfo bookInfo);

    void launchIntent(Context context, Intent intent, boolean isLandscape);

    void setTimestamp(long progress);

    void updateEnterDetailPageTime(BookInfo bookInfo);

    View createPluginView(String id, Object data);

    void parseTtsConfig(Object data);

    void refresh();

    void clearCache();

    boolean isFullScreen();

    /** Keeps the reader's full-screen state (ReaderNavTask applies the current one again). */
    void setFullScreen(boolean fullScreen);

    void restoreState(Context context, Bundle state);

    boolean isNightMode();

    void openDetailPage(BookInfo bookInfo);

    void applyStyle(String param, String value);

    boolean isBlocked(Context context, BookInfo bookInfo);

    void onChapterLoaded(BookInfo bookInfo);

    void openNovelHome(Context context);

    String getAdPositionCode();

    String cacheKey();

    boolean handleReaderExit();

    boolean isReady();

    long duration();

    int getProgress();

    void onBookOpened(BookInfo bookInfo);

    String buildParam(String key, String defaultValue);

    void broadCast(long progress, boolean notify);

    void openUrl(Context context, String action, JSONObject params);

    boolean shouldHandleUrlAction(int index, BookInfo bookInfo);
}
