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

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Interface with no default methods. Every implementer must supply all of them, so adding a method
 * here breaks each existing implementation.
 */
public interface ReaderViewBridge {

    View createLabelView(String title, String desc, String body);

    String formatTime(long seconds);

    View createCardView(Context context, ReaderCardData cardData);

    long getTimestamp();

    void showMessage(Context context, String message);

    View createButton(String title, String id);

    boolean isExists(String target);

    boolean shouldShowAd(Context context, BookInfo bookInfo);

    BookInfo resolveBook(BookInfo bookInfo);

    boolean hasKey(String key);

    boolean showAdDialog(Context context, BookInfo bookInfo, boolean isFloating);

    void logTagged(String tag, String msg);

    boolean isTouchInside(float x, float y);

    boolean isDebugMode();

    ReaderMenu createMenu(BookInfo bookInfo);

    void sendEvent(String page, String event, String extra);

    void onResume();

    void close();

    View createFooterView(boolean showAd);

    int mapIndex(int index);

    void addSizeListener(int key, SizeChangeListener listener);

    void isEmpty();

    void addListener(String key, ReaderListener listener);

    void setName(String name);

    boolean isEqualKey(String first, String second);

    void setTextCallback(BookInfo bookInfo, TextCallback callback);

    int getPageNumber();

    boolean isReaderVisible();

    void bindCard(BookInfo bookInfo, ReaderCardData cardData);

    void onBookChanged(BookInfo bookInfo);

    AdCache getAdCache();

    ImageView createImageView(Context context);

    void attachView(String cardScale, View view);

    String getParam(String key);

    void setBookVisible(boolean visible, BookInfo bookInfo);

    void recordDuration(long currentPos, boolean forward, String bookId);


    void attachToLayout(Context context, BookInfo bookInfo, LinearLayout container);


    String getSource();

    View.OnClickListener createCardClickListener(Context context, PayState state, BookInfo bookInfo, ReaderCardData data);

    void setChildVisibility(View view, int visibility);

    void notifySize(int key, SizeChangeListener listener, boolean isLandscape);

    Object invokeHost(String methodId, Object data);

    void setAttribute(String key, String value, int padding);


    void onDestroy();

    void setTheme(String theme);

    void putExtra(String id, Object data);

    void setTextSize(int fontSize);

    void runWhenReady(boolean isLandscape, Runnable runnable);

    String buildUrl(String target, String source);


    String getAuthor();

    boolean isLoading();

    void recordTime(long currentPos, BookInfo bookInfo, String element, String source);

    void setVisible(boolean visible);

    void onBookUpdated(BookInfo bookInfo);

    /**
     * trackData is a mutable HashMap handed to the implementer, so later changes the caller makes
     * to that map share it.
     */
    void sendTrack(String type, String id, String target, String extra, String pageId, String event, HashMap<String, String> trackData);

    void setField(String field, String value);

    void setRange(long start, long end);

    void initView(Context context);

    void logMessage(String message);

    JSONObject toJson();

    void bindView(String content, View view);


    int getDuration();

    void recordPageTime(String pageId, long duration, String tag);

    void setFlags(boolean isFullScreen, boolean statusBarVisible);

    boolean isTimeReached(long targetTime);

    boolean hasFeature(String feature);

    boolean isFinished();

    boolean isBookLoaded(BookInfo bookInfo);

    void onAttached(Context context);

    void onPageChanged(boolean isHorizontal, boolean silent, String pageId, BookInfo bookInfo);

    void launchIntent(Context context, Intent intent, boolean isLandscape);

    void setProgress(long progress);

    void onPageEnter(BookInfo bookInfo);

    View createPluginView(String id, Object data);

    void setData(Object data);

    void refresh();

    void clearCache();

    boolean isFullScreen();

    void restoreState(Context context, Bundle state);


    boolean isNightMode();

    void onBookPrepared(BookInfo bookInfo);

    void setLabel(String param, String value);

    boolean canEnter(Context context, BookInfo bookInfo);

    void onBookLoaded(BookInfo bookInfo);

    void setLoading(boolean isLoading);

    void init(Context context);

    String getVersion();

    String getChannel();

    boolean isEnabled();

    boolean isReady();

    long getStartTime();

    int getState();

    void onBookOpened(BookInfo bookInfo);

    void onBookClosed(BookInfo bookInfo);

    String getValue(String key, String defaultValue);

    /**
     * Overload of setProgress(long). Calls with one argument resolve to the other method, so the
     * two must be kept consistent.
     */
    void setProgress(long progress, boolean notify);

    void handleAction(Context context, String action, JSONObject params);

    boolean isChapterAvailable(int index, BookInfo bookInfo);
}
