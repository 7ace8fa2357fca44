/*
 * Gives the host app one manager for the book reader. getInstance stores the application context
 * on its first call and installs default launch, data, ad and method-dispatch callbacks only where
 * none is set yet. Most accessors forward to the static ReaderBridge.instance and return a fixed
 * fallback (false, -1, "", null or a default value) while none is attached. Many of them also
 * catch every Throwable so that a reader failure reaches the host only as a printed stack trace.
 * The open methods record the book in openedBook, set the launch flags and hand an
 * explicit-component Intent to readerLauncher.
 */
package app.reader;

import app.reader.model.PageInfo;
import app.reader.tts2.ReaderMessageHandler;

import app.reader.data.PiratedCatalogLoader;

import app.cache.task.ResultDispatcher;

import ad.inside.view.ChapterTailAd;

import app.reader.callback.ReaderActivityBridge;
import app.reader.callback.ReaderLifecycleListener;
import app.reader.callback.ReaderBridge;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.ReaderService;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.NovelReaderAdCallbackImpl;
import com.baidu.searchbox.reader.ad.AdRegistryBridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

import app.reader.data.HijackGidPlaceholder;
import app.reader.menu.ReaderHelper;
import app.browser.kernel.ReaderUtils;
import app.reader.core.manager.option.AnimationType;
import app.reader.core.manager.option.RestTime;
import app.bookmark.BookmarkList;
import app.reader.control.BackgroundTask;
import app.reader.control.ReadController;
import app.reader.view.core.model.PageDirection;
import app.cache.ChapterInfo3;
import app.cache.ChapterModelList;
import app.cache.ChapterCache;
import app.cache.TextModelListDirectory;
import app.styles.StyleManager;
import app.reader.view.library.ReaderApp;
import app.reader.view.page.ShiftPageViewController;
import app.ad.inner.union.stats.UbcUtils;

/**
 * 阅读器总控制器（单例入口）。
 */
public enum ReaderManager {
    /**
     * The enum's only constant, so there is one instance per process; getInstance fills its
     * callback fields lazily.
     */
    sInstance;


    /**
     * Taken from the first getInstance caller and never replaced, so later callers' contexts are
     * ignored; setAutoSwitchEnabled and openBookInLiteReader read it without a null check.
     */
    public static Context appContext;

    public ReaderLifecycleListener bookmarkRepository;
    public ReaderPageListener readerSettings;
    public ReaderViewBridge readerLauncher;
    /**
     * Both dispatchers start null; until something assigns them, dispatchPreEvent and
     * dispatchPostEvent drop their events silently.
     */
    public ResultDispatcher preEventDispatcher;
    public ResultDispatcher postEventDispatcher;
    public PiratedCatalogLoader dataCache;
    public ReaderActivityBridge pageController;

    /**
     * Computed once at class load and used as the package of every explicit ComponentName built
     * below.
     */
    public static final String packageName = UbcUtils.getPackageName(true);

    public HijackGidPlaceholder bookmarkStore;
    /** Tells which books' files are kept; none is set by default. */
    public app.novel.book.BookFileManager fileManager;

    public static boolean autoSwitchEnabled = true;

    public static int bookType = -1;

    /** On: the catalog loads keep the cached directory and take no new one (off by default). */
    public boolean enabled = false;  //false 关闭，true开启
    /**
     * lineSpacing and pageTurnMode only ever hold 0, 1 or 2 through their setters, because any
     * other input is stored as 0.
     */
    public int lineSpacing = 0;
    public int pageTurnMode= 0;

    /**
     * Every check runs on each call but installs a default only where the slot is still null, so a
     * callback assigned earlier by other code is kept.
     */
    public static ReaderManager getInstance(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        if (sInstance.readerLauncher == null) {
            sInstance.readerLauncher = new NovelCoreReaderManagerCallbackImpl(appContext);
        }
        // the host's side of the reader's ads (banner, between-pages ad, device ids)
        if (ReaderUtils.adCallback == null) {
            AdRegistryBridge.bindAdCallback(new NovelReaderAdCallbackImpl());
        }
        // the data service answers the reader's catalog and chapter requests
        if (sInstance.readerSettings == null) {
            sInstance.readerSettings = new DataServiceCallbackImpl(appContext);
        }
        // the pirated-site data service answers the lite reader's chapter extra and catalog loads
        if (sInstance.dataCache == null) {
            sInstance.dataCache = new PiratedCatalogLoader();
        }
        // the reader API's calls by name (callReaderMethod) go to this class's methods
        if (ReaderMethodDispatcher.instance == null) {
            // The new object is not kept here; callReaderMethod reaches the dispatcher only
            // through ReaderMethodDispatcher.instance.
            new ReaderMethodDispatcher();
        }
        return sInstance;
    }

    public boolean isReaderOpen = false;
    public boolean autoTurnRunning = false;
    /**
     * Each open method sets launching to true and switchingBook to false just before it launches;
     * neither changes when readerLauncher is null.
     */
    public boolean launching = false;
    public boolean switchingBook = false;

    public final void setAutoSwitchEnabled(boolean enabled) {
        // getInstance must have run first, since appContext is read here. This only sends the
        // request; ReaderService sets the static autoSwitchEnabled field when it runs.
        Intent enableIntent = new Intent(appContext, ReaderService.class);
        enableIntent.setAction("com.baidu.searchbox.reader.action.ENABLE_AUTO_SWITCH");
        enableIntent.putExtra("enable", enabled);
        appContext.startService(enableIntent);
    }

    /**
     * Returns null both when no bridge is attached and when the bridge throws, so callers cannot
     * tell a missing setting from a failure.
     */
    public String getReaderSetting(String key) {
        try {
            if (ReaderBridge.instance != null) {
                return ReaderBridge.instance.getString(key);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Does nothing without a bridge; a failure during release is only printed, so the caller
     * carries on.
     */
    public void closeReader() {
        try {
            if (ReaderBridge.instance != null) {
                ReaderBridge.instance.release();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Does nothing while no reader is attached, so sizes sent before the reader opens are not kept
     * here.
     */
    public void setPageBounds(int width, int height) {
        try {
            if (ReaderBridge.instance != null) {
                ReaderBridge.instance.setPageSize(width, height);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Forwards the id, type and varargs unchanged to the dispatcher's complete; without a
     * dispatcher the event is lost.
     */
    public void dispatchPreEvent(long id, int eventType, Object... params) {
        if (preEventDispatcher != null) {
            preEventDispatcher.complete(id, eventType, params);
        }
    }

    public void dispatchPostEvent(long id, int eventType, Object... params) {
        if (postEventDispatcher != null) {
            postEventDispatcher.complete(id, eventType, params);
        }
    }

    /** An event of the reader's pay flow with its payload, to the reader's post-event listener. */
    public void sendEvent(int eventType, String payload) {
        // There is no request id here, so 0 is sent, and the payload becomes the single element of
        // the params array.
        dispatchPostEvent(0L, eventType, payload);
    }

    public void attachView(View view, String key) {
        try {
            if (ReaderBridge.instance != null) {
                ReaderBridge.instance.attachView(view, key);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }

    public void detachView(View view, String key) {
        try {
            if (ReaderBridge.instance != null) {
                ReaderBridge.instance.detachView(view, key);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }

    /**
     * handleHostAction still runs when no bridge is attached, but an exception from setProperty
     * skips it, because both calls share one try block.
     */
    public void setReaderProperty(String key, String value) {
        try {
            if (ReaderBridge.instance != null) {
                ReaderBridge.instance.setProperty(key, value);
            }
            // the command goes on to the open reader, paged or lite
            ReaderHelper.handleHostAction(key, value);
        } catch (Throwable ex) {
            Log.e("ReaderManager", String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }

    }

    /**
     * false means not consumed: no bridge, or the bridge threw.
     */
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (ReaderBridge.instance != null) {
                return ReaderBridge.instance.onTouchEvent(event);
            }
        } catch (Throwable ex) {
            Log.e("ReaderManager", String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Maps host codes 0 to 3 onto none, shift, curl and scroll. For example, 3 selects scroll,
     * while 7 returns without changing the animation.
     */
    public void setScrollMode(int mMode) {
        if (ReaderBridge.instance != null) {
            AnimationType mType ;
            switch (mMode) {
                case 0:
                    mType = AnimationType.none;
                    break;
                case 1:
                    mType = AnimationType.shift;
                    break;
                case 2:
                    mType = AnimationType.curl;
                    break;
                case 3:
                    mType = AnimationType.scroll;
                    break;
                default:
                    return;
            }
            ReaderBridge.instance.setAnimationType(mType);
        }
    }


    /**
     * For example, 2 is kept, while 5 or -1 is stored as 0; the value is only stored here and is
     * not passed to the reader.
     */
    public void setPageTurnMode(int mMode) {
        if (mMode ==1 || mMode == 2){
            pageTurnMode = mMode;
        }else {
            pageTurnMode = 0;
        }
    }

    /**
     * Maps the ordinal of the bridge's current setting back to a host code: 0 gives 0, 3 gives 1,
     * 4 gives 3, and 1, 2 or any other ordinal gives 2. With no bridge the result is also 2.
     */
    public int getScrollModeCode() {
        int mCode;
        if (ReaderBridge.instance != null) {
            switch (ReaderBridge.instance.getSettings().ordinal()) {
                case 0:
                    mCode = 0;
                    break;
                case 1:
                    mCode = 2;
                    break;
                case 2:
                // default shares the case 2 body; the later case 3 and case 4 labels still match
                // their own values, because label order does not matter in a switch.
                default:
                    mCode = 2;
                    break;
                case 3:
                    mCode = 1;
                    break;
                case 4:
                    mCode = 3;
            }
        } else {
            mCode = 2;
        }

        return mCode;
    }

    /**
     * Stored only; applyLineSpacing is what changes the spacing in the open reader.
     */
    public void setLineSpacing(int lineSpacing) {
        if (lineSpacing ==1|| lineSpacing == 2){
            this.lineSpacing = lineSpacing;
        }else {
            this.lineSpacing = 0;
        }
    }

    /**
     * Answers with the bridge's isAdEnabled result, or false with no bridge or on any Throwable.
     */
    public boolean isFullScreen() {
        try {
            if (ReaderBridge.instance != null) {
                return ReaderBridge.instance.isAdEnabled();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return false;
    }

    public boolean isSystemBarsHidden() {
        try {
            if (ReaderBridge.instance != null) {
                return ReaderBridge.instance.isStatusBarHidden();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Unlike its neighbours, this has no try block, so an exception from the bridge propagates to
     * the caller.
     */
    public boolean isTextSelectable() {
        if (ReaderBridge.instance != null) {
            return ReaderBridge.instance.isFullScreen();
        } else {
            return false;
        }
    }

    public boolean isVolumeKeyPaging() {
        // Both setOption calls must return true; if the first returns false, the second is never
        // made because && short-circuits.
        return ReaderBridge.instance != null && ReaderBridge.instance.setOption(24, false) && ReaderBridge.instance.setOption(25, false);
    }

    /**
     * Kept for callers only; its body is empty, so the call has no effect.
     */
    @Deprecated
    public void onLegacySetting(String mKey, int value) {
    }

    public boolean isReaderVisible() {
        // These read the static bridge instance rather than ReaderBridge.instance, so they work only
        // while that instance is set. Otherwise they fall back to false, -1, "" or null.
        if (ReaderBridge.instance != null) {
            boolean selected = ReaderBridge.instance.isVisible();
            return selected;
        }
        return false;
    }

    /**
     * Answers with the bridge's onAdAttached result; there is no try block, so exceptions
     * propagate.
     */
    public boolean isBookmarkEnabled() {
        if (ReaderBridge.instance != null) {
            return ReaderBridge.instance.onAdAttached();
        }
        return false;
    }

    /**
     * The early return leaves nothing to do without a bridge; otherwise the flag goes to
     * setPreAdShown.
     */
    public void setSwipeEnabled(boolean enabled) {
        try {
            if (ReaderBridge.instance == null) {
                return;
            }
            ReaderBridge.instance.setPreAdShown(enabled);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Answers with the bridge's notifyAdReady result; false with no bridge or on any Throwable.
     */
    public boolean isTtsActive() {
        try {
            if (ReaderBridge.instance != null) {
                return ReaderBridge.instance.notifyAdReady();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public void finishBookWithCallback(BookInfo bookInfo, ReaderChapterGroup readerChapterGroup) {

        if (ReaderBridge.instance != null) {

            ReadController readController = (ReadController) ReaderBridge.instance;
            if (readerChapterGroup != null) {
                readerChapterGroup.size();
            }
        }

    }
    /**
     * The lite reader takes priority. Otherwise, while the shift view is active, the index comes
     * from the widget's view controller, but only once its views are attached. Without the shift
     * view, it comes from the PageInfo model host. If the shift view is active but the widget or
     * views are missing, the method returns -1 and never tries the model host.
     */
    public int getCurrentPage() {
        if (ReaderBridge.instance != null) {
            ReadController readController = (ReadController) ReaderBridge.instance;
            LiteReaderActivity liteReaderActivity = ReaderHelper.getLiteReaderActivity();
            if (liteReaderActivity == null) {
                if (ShiftPageViewController.isReaderActive()) {
                    ZLAndroidWidget mAndroidWidget = (ZLAndroidWidget) readController.getWidget();
                    if (mAndroidWidget != null) {
                        ShiftPageViewController pageView = mAndroidWidget.mReaderModel;
                        if (pageView != null && ShiftPageViewController.viewsAttached) {
                            return pageView.getCurrentPageIndex();
                        }
                    }
                } else if (((PageInfo) readController.modelHost) != null) {

                    return ((PageInfo) readController.modelHost).getPageIndex();

                }
            } else {
                return liteReaderActivity.getReaderView().getCurrentPage();
            }
        }
        return -1;
    }
    /**
     * -1 signals that no reader is attached.
     */
    public int getPageCount() {
        if (ReaderBridge.instance != null) {
            return ReaderBridge.instance.getPageCount();
        }
        return -1;
    }

    /**
     * Returns the bridge's getBookId result, and "" with no bridge or on any Throwable.
     */
    public String getBookPath() {
        try {
            if (ReaderBridge.instance != null) {
                return ReaderBridge.instance.getBookId();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the bridge's getReaderText result; there is no try block here, unlike getBookPath.
     */
    public String getBookId() {
        if (ReaderBridge.instance != null) {
            return ReaderBridge.instance.getReaderText();
        }
        return "";
    }

    /**
     * The bridge only gates the call; the JSON itself is built by
     * ReaderHelper.buildCurrentPageJson.
     */
    public JSONObject getBookInfoJson() {
        if (ReaderBridge.instance != null) {
            ReadController readController = (ReadController) ReaderBridge.instance;

            return ReaderHelper.buildCurrentPageJson();
        }
        return null;
    }

    /**
     * Turns the style's alignment value into one of the codes 20, 21 or 22, the same codes
     * applyLineSpacing accepts. 8 or 161 gives 20, 15 or 180 gives 22, and anything else gives 21;
     * with no bridge the result is 0.
     */
    public int getTextLayoutMode() {

        if (ReaderBridge.instance != null) {
            ReadController readController = (ReadController) ReaderBridge.instance;
            int layout = StyleManager.getInstance().getStyle().alignment.getValue();
            if (layout == 8 || layout == 161) {
                layout = 20;
            } else if (layout == 15 || layout == 180) {
                layout = 22;
            } else {
                layout = 21;
            }
            return layout;
        }

        return 0;

    }

    /**
     * Returns the option's stored level while a reader is attached and 6 otherwise.
     */
    public int getFontSizeLevel() {
        if (ReaderBridge.instance != null) {
            return ((ReadController) ReaderBridge.instance).fontSizeOption.getValue();
        }
        return 6;
    }

    public String getCurrentChapterTitle() {
        if (ReaderBridge.instance != null) {
            ReadController readController = (ReadController) ReaderBridge.instance;

            return readController.chapterTitle;
        }
        return null;
    }

    public int getChapterIndex() {
        if (ReaderBridge.instance != null) {

            return ReaderBridge.instance.currentChapterIndex();
        }

        return -1;
    }

    /**
     * Reads "key_rest_time" from the default SharedPreferences of the controller's context. The
     * result is -1 when the key was never written or no reader is attached.
     */
    public long getRestTime() {
        long restTime = -1;
        if (ReaderBridge.instance != null) {
            ReadController readController = (ReadController) ReaderBridge.instance;
            restTime = PreferenceManager.getDefaultSharedPreferences(readController.appContext).getLong("key_rest_time", -1);
        }
        return restTime;
    }

    /**
     * Falls back to the minutes of RestTime.Minute2 while no reader is attached.
     */
    public int getAutoOffMinutes() {
        if (ReaderBridge.instance != null) {
            return ((ReadController) ReaderBridge.instance).restTimer.getConfig().minutes;
        }
        return RestTime.Minute2.minutes;
    }

    /**
     * Only dismisses popups, and only when the current activity of the ZLibrary instance is an
     * FBReader whose menu is showing; every other case is a no-op.
     */
    public void switchFbReaderMode() {
        if (ReaderBridge.instance != null) {

            ReadController readController = (ReadController) ReaderBridge.instance;
            ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();
            if (readerApp != null) {
                Activity activity = readerApp.getCurrentReader();
                if (activity != null) {
                    activity = readerApp.getCurrentReader();
                    if (activity instanceof FBReader) {
                        FBReader fbReader = (FBReader) activity;
                        if (fbReader.isMenuShown()) {
                            fbReader.dismissPopups();
                        }
                    }

                }
            }
        }

    }

    /**
     * Gets the FBReader from the controller, whereas resetFbReaderState asks ReaderHelper for it;
     * both reload only when one is found.
     */
    public void reloadFbReader() {

        if (ReaderBridge.instance != null) {

            ReadController readController = (ReadController) ReaderBridge.instance;
            FBReader fbReader = readController.getFBReader();
            if (fbReader != null) {
                fbReader.reload();
            }
        }

    }

    /**
     * Returns the controller's autoSwitchModeOption value, and false with no reader.
     */
    public boolean isNightMode() {
        if (ReaderBridge.instance != null) {
            return ((ReadController) ReaderBridge.instance).autoSwitchModeOption.getValue();
        }
        return false;
    }

    /** The page background colour of the reader's theme; -1 while no reader is open. */
    public int getThemeBackgroundColor() {
        // The cast assumes the attached bridge is a ReadController, as in most getters here.
        if (ReaderBridge.instance != null) {
            return ((ReadController) ReaderBridge.instance).getBackgroundColor();
        }
        return -1;
    }

    public boolean isBookOpen() {
        if (ReaderBridge.instance != null) {
            return ReaderBridge.instance.isBookOpened();
        }
        return false;
    }

    /**
     * Passes 500 to ChapterTailAd's scheduleTailLoad, and only while a reader is attached.
     */
    public void scheduleHideDelay() {
        if (ReaderBridge.instance != null) {
            ReadController readController = (ReadController) ReaderBridge.instance;
            ChapterTailAd.getInstance().scheduleTailLoad(500);
        }

    }

    public void resetFbReaderState() {
        if (ReaderBridge.instance != null) {
            ReadController readController = (ReadController) ReaderBridge.instance;
            FBReader fbReader = ReaderHelper.getFBReader();
            if (fbReader != null) {
                fbReader.reload();
            }
        }


    }



    /**
     * Looks up the controller's registered action for the code: 20 gives "lineSpaceClose", 22
     * gives "lineSpaceLoose", and 21 or any other code gives "lineSpaceMiddle". The action runs
     * with an empty argument array only if it is registered under that key.
     */
    public void applyLineSpacing(int lineSpaceMode) {
        if (ReaderBridge.instance != null) {

            ReadController readController = (ReadController) ReaderBridge.instance;
            BackgroundTask result;
            switch (lineSpaceMode) {
                case 20:
                    result =  readController.actions.get("lineSpaceClose");
                    break;
                case 21:
                    result =  readController.actions.get("lineSpaceMiddle");
                    break;
                case 22:
                    result =  readController.actions.get("lineSpaceLoose");
                    break;
                default:
                    result = readController.actions.get("lineSpaceMiddle");
                    break;
            }
            if (result != null) {
                result.runIfReady(new Object[0]);
            }
        }

    }

    /**
     * Values below 1 are ignored; no upper bound is checked here, so the option receives any value
     * of 1 or more.
     */
    public void setFontSizeLevel(int fontSize) {
        if (fontSize < 1) {
            return;
        }
        if (ReaderBridge.instance != null) {

            ((ReadController) ReaderBridge.instance).fontSizeOption.setValue(fontSize);
        }

    }

    /**
     * bookInfo must not be null, because only FileNotFoundException and IOException are caught.
     * The type is remapped before it forms the file name: 0 becomes 1, 1 or 2 becomes 0, and
     * anything else stays as it is. For example, id 42 with type 0 reads "42_1.bookmark" in the
     * cache directory.
     */
    public ReaderItemList loadBookmark(BookInfo bookInfo) {
        FileInputStream in = null;
        BookmarkList pbListBookmark = null;
        try {
            int type = bookInfo.type;
            if (type == 0) {
                type = 1;
            } else if (type == 1 || type == 2) {
                type = 0;
            }
            String bookMarkPath = Paths.cacheDirectory() + File.separator + bookInfo.id + "_" + type + ".bookmark";
            File file = new File(bookMarkPath);
            in = new FileInputStream(file);
            pbListBookmark = BookmarkList.READER.parse(in);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            // The stream is closed whether parsing succeeded or not; a failure while closing is
            // ignored.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
        // A missing file or a read error leaves the list null, so the caller gets null rather than
        // an empty list.
        if (pbListBookmark == null) {
            return null;
        }
        return new ReaderItemList(pbListBookmark);
    }

    /**
     * Forwards the mode unchanged to the bridge's setFontSize.
     */
    public void setTextLayout(int textLayoutMode) {
        if (ReaderBridge.instance != null) {

           ReaderBridge.instance.setFontSize(textLayoutMode);

        }

    }

    /**
     * The bridge only gates the call; the message is handled by the ReaderMessageHandler
     * singleton, and null comes back when no reader is attached.
     */
    public Object invokeReaderCommand(String type, String extra) {
        if (ReaderBridge.instance != null) {

            ReadController readController = (ReadController) ReaderBridge.instance;
            return ReaderMessageHandler.getInstance().handleMessage(type, extra);
        }

        return null;
    }

    /** The open reader's colour theme ("defaultDark" at night), asked by name through callReaderMethod. */
    public String getReaderTheme() {
        // null when ReaderHelper finds no open reader host.
        ReadController host = ReaderHelper.getReaderHost();
        return host != null ? host.getThemeKey() : null;
    }

    /**
     * null is returned when no dispatcher exists, when dispatch throws, or when the method itself
     * returns null, so a null result alone does not signal failure.
     */
    public Object callReaderMethod(String method, Object... args) {
        try {
            if (ReaderMethodDispatcher.instance != null) {
                return ReaderMethodDispatcher.instance.dispatch(method, args);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Converts a fraction of a chapter into a position key. The offset is percent times the
     * chapter's length, truncated to int; for example, 0.25 of a 4000-long chapter gives 1000,
     * which textOffsetToPosition turns into the key. An offset of 0 or less uses the key from
     * buildKey(0, 0, 0).
     */
    public void updateProgressText(int lineNum, float percent) {
        if (ReaderBridge.instance != null) {
            ReadController readController = (ReadController) ReaderBridge.instance;

            String text = "";
            if (readController != null) {
                ChapterModelList textModel = ReaderHelper.getCurrentPageState();
                if (textModel != null) {
                    int len = (int) (percent * textModel.getChapterLength(lineNum));
                    if (len <= 0) {
                        text = ChapterCache.buildKey(0, 0, 0);
                    } else {
                        text = textModel.textOffsetToPosition(lineNum, len);
                    }
                }
            }
            // The text stays "" when no page state exists, and the chapter is still set on the
            // model host with that empty key.
            if (((PageInfo) readController.modelHost) != null) {
                ((PageInfo) readController.modelHost).setCurrentChapter(lineNum,text);
            }
        }
    }

    /**
     * Does nothing while no reader is attached.
     */
    public void setPageIndex(int number) {
        if (ReaderBridge.instance != null) {
            ReaderBridge.instance.setPageIndex(number);
        }
    }


    /**
     * 通过cid查找章节序号
     */
    public int findPageIndexByCid(int lineNum, String cid) {
        // Scans chapter indexes from lineNum - 100 up to lineNum + 99, skipping any outside the
        // directory. For example, lineNum 5 checks 0 to 104. The lowest matching index wins, and
        // -1 means no match, an empty cid, no reader or no page state.
        int currentNum = -1;
        if (ReaderBridge.instance != null) {
            ReadController readController = (ReadController) ReaderBridge.instance;

            if (TextUtils.isEmpty(cid)) {
                return currentNum;
            }

            readController = (ReadController) ReaderBridge.instance;
            if (readController != null) {
                ChapterModelList textModel = ReaderHelper.getCurrentPageState();
                if (textModel != null) {
                    int findRange = 100;
                    TextModelListDirectory textModelList = textModel.bookDirectory;
                    for (int i = lineNum - findRange; i < lineNum + findRange; i++) {

                        if (textModelList == null || i < 0 || i >= textModelList.chapters.size()) {
                        } else {
                            ChapterInfo3 chapter = textModelList.getChapter(i);
                            // A null chapter inside the range ends the whole search, not just that
                            // index.
                            if (chapter == null) {
                                break;
                            }
                            String chapterCid = null;
                            if (!TextUtils.isEmpty(chapter.extraInfo)) {
                                try {
                                    chapterCid = new JSONObject(chapter.extraInfo).optString("cid");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            // A source chapter's bookTitle replaces any cid taken from the JSON,
                            // so for those chapters the extra info is never compared.
                            if (chapter.sourceChapter != null) {
                                chapterCid = chapter.sourceChapter.bookTitle;
                            }
                            if (cid.equals(chapterCid)) {
                                currentNum = i;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return currentNum;
    }

    /**
     * openedBook is set even when readerLauncher is null and nothing launches. The flag goes
     * through as the third argument of launchIntent, the slot the other open methods fill with
     * showAd.
     */
    public void openBookInLiteReader(BookInfo bookInfo, boolean prettyPrint) {

        if (bookInfo == null) {
            return;
        }
        openedBook = bookInfo;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, "com.baidu.searchbox.reader.litereader.view.LiteReaderActivity"));
        intent.setAction("com.baidu.searchbox.reader.action.VIEW");
        intent.putExtra("book_info", bookInfo);
        if (readerLauncher != null) {
            launching = true;
            switchingBook = false;
            readerLauncher.launchIntent(appContext, intent, prettyPrint);
        }

    }

    /**
     * Only the component of the caller's intent is replaced; its action and extras are kept, and
     * openedBook is not updated.
     */
    public void openFbReaderIntent(Context context, Intent intent, boolean showAd) {
        if (intent == null) {
            return;
        }
        intent.setComponent(new ComponentName(packageName, "org.geometerplus.android.fbreader.FBReader"));

        if (readerLauncher != null) {
            launching = true;
            switchingBook = false;
            readerLauncher.launchIntent(context, intent, showAd);
        }

    }

    /** The book last opened in a reader: its source is what the reader's enter and quit reports carry. */
    public static BookInfo openedBook;

    /**
     * null while no book has been opened through openBookInLiteReader or openBookInFbReader.
     */
    public static String getFromType() {
        return openedBook != null ? openedBook.bookSource : null;
    }

    /**
     * 0 while no book has been opened.
     */
    public static int getSourceType() {
        return openedBook != null ? openedBook.sourceType : 0;
    }

    /**
     * Same steps as openBookInLiteReader, but it targets FBReader and launches from the caller's
     * context instead of appContext.
     */
    public void openBookInFbReader(Context context, BookInfo bookInfo, boolean showAd) {
        if (bookInfo == null) {
            return;
        }
        openedBook = bookInfo;

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, "org.geometerplus.android.fbreader.FBReader"));
        intent.setAction("com.baidu.searchbox.reader.action.VIEW");
        intent.putExtra("book_info", bookInfo);
        if (readerLauncher != null) {
            launching = true;
            switchingBook = false;
            readerLauncher.launchIntent(context, intent, showAd);
        }

    }

}
