package org.geometerplus.android.fbreader;

import app.reader.view.library.ReaderApp;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.example.novelaarmerge.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import app.cache.ChapterModelList;
import app.book.sync.CatalogLoadManager;
import app.book.sync.ChapterLoadTask;
import app.browser.kernel.ReaderUtils;
import app.cache.ReadType;
import app.cache.task.CacheTask;
import app.reader.VolumeInfo;
import app.reader.download.DownloadPriority;
import app.reader.action.ReaderMenuListener;
import app.reader.action.ReaderNavTask;
import app.reader.action.ReaderNotifyTask;
import app.reader.action.ReopenBookTask;
import app.reader.action.ToastAction;
import app.reader.control.BackgroundTask;
import app.reader.control.ReadController;
import app.reader.menu.ReaderMenuController;
import app.reader.menu.ReadingTimeBar;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.ReaderCardData;
import app.reader.ChapterStatus;
import app.cache.LoadState;
import app.reader.control.PageTurnAction;
import app.reader.control.PostToMainTask;
import app.reader.control.TapRegionMap;
import app.reader.control.ToggleVoiceAction;
import app.reader.control.OpenPanelAction;
import app.reader.action.OrientationAction;
import app.styles.StyleManager;
import callback.SpeechCallback;
import reader.hooks.HandlerRegistry;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import org.geometerplus.fbreader.fbreader.tts.repository.impl.VoiceBookRepositoryImpl;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.text.view.ZLTextPaginator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.inside.view.AdShowGuard;
import ad.inside.view.BannerAdController;
import ad.inside.view.CanvasAdController;
import ad.inside.view.ChapterTailAd;
import app.reader.BookInfo;
import app.reader.menu.ReaderHelper;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import app.reader.model.PrefetchTask;
import engine.reader.model.book.page.PageItem;
import app.reader.ReaderChapterGroup;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.baidu.searchbox.story.NovelStatisticListenerImpl;
import sdk.novel.reader.engine.BookUtils;
import app.reader.ReaderEntryActivity;
import app.reader.view.page.AutoScroller;
import app.reader.tail.DanmuGuideManager;

/**
 * The paged reader. ReaderManager starts it with the action com.baidu.searchbox.reader.action.VIEW
 * and the extra "book_info"; a local TXT file comes as the book's localPath (or the intent's file
 * data). Taps on the right or left third turn the page, a tap in the middle shows the reader's
 * main menu through its ReaderMenuController (catalog, progress, day/night, the settings menu with
 * the font size; bookmarks: one file a book). Where reading stands is kept
 * per book as "rps:&lt;paragraph&gt;_&lt;offset&gt;", the form the progress intents carry.
 */
public class FBReader extends ReaderEntryActivity {
    public static final String ACTION_VIEW = "com.baidu.searchbox.reader.action.VIEW";
    public static final String SP_READER = "NOVEL_SP_READER";
    /** The host keeps the night mode here (the reader callback reads key_night_mode from it). */
    public static final String SP_APP = "NOVEL_SP_APP";
    public static final String KEY_FONT_SIZE = "key_font_size";
    public static final String KEY_NIGHT_MODE = "key_night_mode";
    public static final String KEY_PROGRESS = "read_position_";
    /** The chapter (in the catalog) a book read online was left at; its position is within that chapter. */
    public static final String KEY_CHAPTER = "read_chapter_";

    public static final int MIN_FONT_LEVEL = 1;
    public static final int MAX_FONT_LEVEL = 10;
    public static final int DEFAULT_FONT_LEVEL = 6;

    private BookInfo bookInfo;
    private ZLTextModel textModel;
    private SharedPreferences preferences;

    private RelativeLayout readerRoot;
    private RelativeLayout adRoot;
    private RelativeLayout pageAdRoot;
    private RelativeLayout tailLayout;
    private RelativeLayout chapterTailLayout;
    /** The layer over the page where the host's danmu show view runs the page's comments. */
    private RelativeLayout danmuLayer;
    private ReaderMenuController menuController;
    private PageView pageView;
    private TextView errorView;
    /** The bridge's card (the pay preview) shown in place of the page for a chapter not paid. */
    private View cardView;
    /** The index in the catalog of the chapter whose card shows. */
    private int cardIndex;

    private int chapterIndex;
    private List<ZLTextPage> pages = new ArrayList<>();
    /** Whether the footer bar was last moved above the bottom banner. */
    private boolean tailAboveBanner;
    /** Whether the pages were laid out with the bottom banner showing (its height left free). */
    private boolean bannerLaidOut;
    private int pageIndex;
    private int fontLevel;
    private boolean nightMode;
    private boolean foreground;
    private ReadController controller;
    /** The book read online (its chapter store), null for a local one. */
    private OnlineBook online;
    /** The time read, shown at the page's foot through the host's bottom tip. */
    private ReadingTimeBar readingTimeBar;
    /**
     * The pages laid out so far in the process: each page shown gets its own number (the id the
     * host keeps the page's tail ad view by).
     */
    private static int pagesLaidOut;
    /** When the host's read flow (the reading time it counts) began, 0 while none runs. */
    private long flowStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReaderApp.init(this);
        // the host's statistics listener takes the menus' and pages' events
        if (HandlerRegistry.sInstance.handler == null) {
            HandlerRegistry.sInstance.handler = new NovelStatisticListenerImpl(getApplicationContext());
        }
        controller = new ReadController(this);
        preferences = getSharedPreferences(SP_READER, Context.MODE_PRIVATE);
        fontLevel = preferences.getInt(KEY_FONT_SIZE, DEFAULT_FONT_LEVEL);
        controller.fontSizeOption.setValue(fontLevel);
        nightMode = getSharedPreferences(SP_APP, Context.MODE_PRIVATE).getBoolean(KEY_NIGHT_MODE, false);
        buildViews();
        // the host's reader state starts with the reader (its pay preview cards are made from here on)
        ReaderViewBridge host = ReaderManager.getInstance(this).readerLauncher;
        if (host != null) {
            host.restoreState(this, savedInstanceState);
        }
        // the menu and key actions are registered, the intent's book opens and the host hears of it
        new app.reader.action.MenuActionsInitializer(this).run();
        registerMenuActions();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // the book of the new intent opens once the reader is back (ReopenBookTask)
        readerRoot.post(new ReopenBookTask(this));
    }

    /** Hands the book read to the voice side before it reads aloud (VoiceReaderTask). */
    public void passCurrentBookToVoice() {
        reader.playback.ReaderState.getInstance().currentBook = app.navigation.ReaderController.getInstance().buildBookInfo();
    }

    /** The book went to the read-aloud side (ReadAloudController): the reader closes when asked. */
    public void finishIfRequested(boolean finish) {
        if (finish) {
            finish();
        }
    }

    /** Runs the task on the reader's view after the delay. */
    public void postOnReaderRootDelayed(Runnable task, long delayMillis) {
        readerRoot.postDelayed(task, delayMillis);
    }

    /** Opens the book of the reader's intent again (ReopenBookTask runs it). */
    public static void openIntentBook(FBReader reader, ReadController controller) {
        reader.openBook(reader.getIntent());
    }

    /** After the intent's book opened (MenuActionsInitializer): the host's ad callback and progress listener hear that the reader was entered. */
    public static void notifyReaderEntered(FBReader reader, Intent intent, Bundle state, boolean newIntent) {
        reader.readerRoot.post(new app.reader.action.EnterReaderTask(reader));
    }

    /** Last step of MenuActionsInitializer: the bottom banner's view gets its ad from the host's ad callback. */
    public static void bindBannerAd(FBReader reader) {
        BannerAdController banner = BannerAdController.getInstance();
        banner.ensureBannerReady();
        banner.bindBannerView(banner.adView, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
        controller.onReaderResumed();
        // the host hears that the reader is in front again (its listening player follows it)
        readerRoot.post(new ReaderNotifyTask(this));
        ReaderViewBridge host = ReaderManager.getInstance(this).readerLauncher;
        if (host != null) {
            // the host's full-screen state is applied again now the reader is back
            readerRoot.post(new ReaderNavTask(this, host));
        }
        // the host counts the reading time of the book from here (its read flow)
        if (host != null && bookInfo != null) {
            host.setProgress(app.novel.reader.NovelUtils.parseBookId(bookInfo.bookId), false, null);
            flowStart = System.currentTimeMillis();
        }
        // the font level may have been set through ReaderManager while the reader was away
        if (controller.fontSizeOption.getValue() != fontLevel) {
            setFontSizeLevel(controller.fontSizeOption.getValue());
        }
        // the time read shows at the page's foot while the footer's progress option is on (as
        // the paged widget's footer drawer shows it); the reading settings screen sets it
        readingTimeBar.container.setVisibility(controller.pageSwitchOption.percentOption.isEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onPause() {
        foreground = false;
        saveProgress();
        controller.onReaderPaused();
        ReaderViewBridge host = ReaderManager.getInstance(this).readerLauncher;
        // the host keeps the book's reading progress and read time (its shelf record)
        if (host != null && bookInfo != null && !TextUtils.isEmpty(bookInfo.readPosition)) {
            host.saveReadProgress(bookInfo);
        }
        if (host != null && flowStart != 0) {
            host.broadCast((System.currentTimeMillis() - flowStart) / 1000, true);
            flowStart = 0;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // the host's ad callback and progress listener hear that the reader is left
        new app.reader.action.QuitReaderTask(this).run();
        controller.release();
        // the host's reader state ends with the reader (its pay preview managers go with it)
        ReaderViewBridge host = ReaderManager.getInstance(this).readerLauncher;
        if (host != null) {
            host.resetReaderState(this);
        }
        super.onDestroy();
    }

    public ReadController getController() {
        return controller;
    }

    private void buildViews() {
        readerRoot = new RelativeLayout(this);
        pageView = new PageView(this);
        readerRoot.addView(pageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        danmuLayer = new RelativeLayout(this);
        readerRoot.addView(danmuLayer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        errorView = new TextView(this);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);
        readerRoot.addView(errorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        adRoot = new RelativeLayout(this);
        // the footer bar is laid out above it by its id (so it keeps its place while hidden, as
        // the banner's hide task leaves it)
        adRoot.setId(View.generateViewId());
        adRoot.setVisibility(View.INVISIBLE);
        // the bottom banner's place: along the foot of the page, as high as the page leaves it
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ReaderHelper.getBannerHeight());
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        readerRoot.addView(adRoot, adParams);
        // the between-pages ad's place: over the whole page (its show task fills it, its hide task hides it)
        pageAdRoot = new RelativeLayout(this);
        pageAdRoot.setVisibility(View.INVISIBLE);
        readerRoot.addView(pageAdRoot, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // the page is laid out again before the draw that follows the banner's showing or hiding
        // (the paged widget takes the banner's height off at each draw)
        readerRoot.getViewTreeObserver().addOnPreDrawListener(() -> {
            ZLTextPage page = getCurrentPage();
            if (page != null && bannerLaidOut != BannerAdController.getInstance().isBannerVisible()) {
                layoutChapter();
                pageIndex = ZLTextPaginator.findPage(pages, page.getStartParagraph(), page.getStartOffset());
                // the page's data (its range) follows the new layout
                controller.onPageChanged();
                pageView.invalidate();
            }
            // the footer bar (the danmu send view) stands above the bottom banner while it shows,
            // at the page's foot otherwise (as the paged widget's footer drawer moves it)
            boolean above = BannerAdController.getInstance().isBannerVisible();
            if (tailLayout.getVisibility() == View.VISIBLE && above != tailAboveBanner) {
                tailAboveBanner = above;
                DanmuGuideManager.getInstance().updateBarPosition(above);
            }
            return true;
        });

        // the footer bar (the danmu send view): at the bottom, as high as what it holds (its
        // updaters move it between the bottom and the bar above)
        tailLayout = new RelativeLayout(this);
        tailLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams tailParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tailParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        readerRoot.addView(tailLayout, tailParams);

        chapterTailLayout = new RelativeLayout(this);
        chapterTailLayout.setVisibility(View.GONE);
        readerRoot.addView(chapterTailLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout bottomRoot = new RelativeLayout(this);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        readerRoot.addView(bottomRoot, bottomParams);
        readingTimeBar = new ReadingTimeBar(bottomRoot);

        setContentView(readerRoot);
        // the menus are laid over the page in the reader's root; a menu's end of hiding comes back here
        menuController = new ReaderMenuController(this, readerRoot, controller, this);
        menuController.menuListener = new ReaderMenuListener(this);
        // a site taken in the change-source menu reloads the chapter read from it (the paged widget's callback)
        menuController.callback = this::reloadChapterFromSite;
    }

    /**
     * The chapter of the book read online is loaded again from the site taken in the change-source
     * menu, as the paged widget's loadBookPage does (a ChapterLoadTask with the site's id, name and
     * link), and shown from its first page once its store holds it.
     */
    void reloadChapterFromSite(VolumeInfo volumeInfo) {
        final CatalogLoadManager chapterCache = ReaderUtils.getVoiceDataCache(this);
        final OnlineBook book = online;
        if (chapterCache == null || volumeInfo == null || book == null || book.book.getReadType() == ReadType.PLAIN_OFFLINE) {
            return;
        }
        final int index = book.chapterIndex;
        book.chapters.dirty = true;
        ChapterLoadTask chapterLoader = new ChapterLoadTask(getApplicationContext(),
                CacheTask.buildKey(book.book.getNovelId(), index, book.book.getReadType(), 4),
                book.book, index, volumeInfo.volumeId, volumeInfo.volumeTitle, volumeInfo.chapterUrl, book.chapters,
                (result, objects) -> {
                    book.chapters.dirty = false;
                    if (result == 0 && objects != null && objects.length == 1 && (Integer) objects[0] >= 0) {
                        runOnUiThread(() -> showOnlineChapter((Integer) objects[0]));
                    }
                });
        chapterCache.load(1, book.book.getNovelId(), DownloadPriority.ONLINEIMMEDIATELY, chapterLoader, false);
    }

    /** Shows the chapter of the book read online that its store holds at this index of the catalog, from its first page. */
    void showOnlineChapter(int index) {
        ZLTextModel model = online != null ? online.chapters.getModelAt(index, 1) : null;
        if (model == null) {
            return;
        }
        online.chapterIndex = index;
        textModel = model;
        controller.pageCache.clear();
        chapterIndex = 0;
        layoutChapter();
        pageIndex = 0;
        onPageChanged();
    }

    /**
     * The keyed actions the menus and taps run beyond those of MenuActionsInitializer: hiding the
     * menus, the brightness steps, the screen orientations and the reading settings screen.
     */
    private void registerMenuActions() {
        // a tap on the page's middle: the page's toast goes and the main menu shows
        controller.actions.put("menu", new ToastAction(this, controller));
        controller.actions.put("menu_hide", new BackgroundTask(controller) {
            @Override
            public void execute(Object... args) {
                toggleMenu(false);
            }
        });
        controller.actions.put("increaseBrightness", new app.reader.action.BrightnessAction(this, controller, 10));
        controller.actions.put("decreaseBrightness", new app.reader.action.BrightnessAction(this, controller, -10));
        controller.actions.put("screenOrientationPortrait", new OrientationAction(this, controller, "portrait"));
        controller.actions.put("screenOrientationLandscape", new OrientationAction(this, controller, "landscape"));
        controller.actions.put("preferences", new app.reader.action.ShowPreferenceAction(this, controller));
    }

    /** Sets this window's brightness to a level of 1 to 100 (the brightness actions). */
    public void setScreenBrightness(int level) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = level / 100f;
        getWindow().setAttributes(params);
    }

    /** Reads the book of the intent; a book that cannot be read shows the error text. */
    void openBook(Intent intent) {
        bookInfo = readBookInfo(intent);
        online = null;
        ZLTextModel model = loadTextModel(bookInfo);
        if (model == null && TextUtils.isEmpty(bookInfo.localPath) && !TextUtils.isEmpty(bookInfo.bookId)) {
            openOnlineBook(bookInfo);
            return;
        }
        openBookModel(bookInfo, model);
    }

    /** Shows the book's text from where reading stands, or the error text when there is none. */
    void openBookModel(BookInfo info, ZLTextModel model) {
        if (info != bookInfo) {
            return;
        }
        textModel = model;
        controller.pageCache.clear();
        if (textModel == null) {
            pages = new ArrayList<>();
            errorView.setText(R.string.novel_reader_open_failed);
            errorView.setVisibility(View.VISIBLE);
            controller.onBookOpened(bookInfo, null);
            return;
        }
        controller.onBookOpened(bookInfo, textModel);
        errorView.setVisibility(View.GONE);
        int[] position = savedPosition(preferences, bookInfo);
        gotoPosition(position[0], position[1]);
        // opened to listen (BlurUtil.openVoiceFromDetail: the shelf's or the detail's listen entry): read aloud from here
        if (getIntent().getBooleanExtra("IS_OPEN_VOICE_FROM_DETAIL", false)) {
            reader.playback.ReaderPresenter.getInstance().resumeVoice();
        }
    }

    /** Gets the text of an online book's chapter on the main thread: null when it could not be loaded. */
    public interface OnlineTextListener {
        void onText(ZLTextModel model);
    }

    private void openOnlineBook(final BookInfo info) {
        if (info.chapterIndex < 0) {
            info.chapterIndex = preferences.getInt(KEY_CHAPTER + info.id, 0);
        }
        online = loadOnlineText(this, info, model -> {
            openBookModel(info, model);
            // a chapter the server answers not paid (or not logged in) shows its card, not the error text
            if (model == null && info == bookInfo) {
                showCardView(Math.max(0, info.chapterIndex));
            }
        });
    }

    /** A book read online: its chapter store (catalog and loaded chapters) and the loader that fills it. */
    public static class OnlineBook {
        public final Book book;
        public final ChapterModelList chapters;
        public final VoiceBookRepositoryImpl repository;
        /** The index in the catalog of the chapter last loaded. */
        public int chapterIndex;
        /** The index in the catalog of the chapter last asked for (shown, or being opened). */
        public int openingIndex;

        OnlineBook(Book book, ChapterModelList chapters, VoiceBookRepositoryImpl repository) {
            this.book = book;
            this.chapters = chapters;
            this.repository = repository;
        }

        /** The number of chapters in the loaded catalog; 0 before it loaded. */
        public int getChapterCount() {
            return chapters.bookDirectory != null ? chapters.bookDirectory.chapters.size() : 0;
        }
    }

    /**
     * A book with no file is read online: its catalog (preloaded as the reader's start does), then
     * the chapter where reading stands, are loaded through the reader's data service; the chapter's
     * text then opens as the book's text.
     */
    public static OnlineBook loadOnlineText(final Activity activity, final BookInfo info, final OnlineTextListener listener) {
        final Book book = new Book(null, info.bookId);
        book.setDisplayName(info.bookName);
        final ChapterModelList chapters = new ChapterModelList(book.getNovelId(), "zh", book.getReadType());
        final VoiceBookRepositoryImpl repository = new VoiceBookRepositoryImpl(activity.getApplicationContext());
        final OnlineBook online = new OnlineBook(book, chapters, repository);
        final SpeechCallback catalogLoaded = new SpeechCallback() {
            @Override
            public void onError(int errorCode) {
                activity.runOnUiThread(() -> listener.onText(null));
            }

            @Override
            public void onSuccess() {
                loadOnlineChapter(activity, online, Math.max(0, info.chapterIndex), listener);
            }
        };
        DataServiceCallbackImpl.preloadChapterAsync(BookUtils.parseBookId(info.bookId), info.bookType, "preload",
                BookUtils.getLastChapterId(info), new DataServiceCallbackImpl.CatalogCallback() {
                    @Override
                    public void onSuccess(ReaderChapterGroup group) {
                        repository.startSpeaking(book.getNovelId(), book, chapters, catalogLoaded);
                    }

                    @Override
                    public void onFailure() {
                        catalogLoaded.onError(0);
                    }
                });
        return online;
    }

    /** Loads one chapter of a book read online (its catalog loaded); the listener gets its text, or null, on the UI thread. */
    public static void loadOnlineChapter(final Activity activity, final OnlineBook online, final int index, final OnlineTextListener listener) {
        online.openingIndex = index;
        // while the book is read aloud, the listening side may be loading (the reader following the
        // voice to its chapter): a load of the reader's own would cancel that one, so it waits for
        // the loads' end
        CatalogLoadManager loads = ReaderUtils.getVoiceDataCache(activity);
        if (reader.playback.ReaderState.getInstance().isActive() && loads != null && loads.currentTask != null
                && (!loads.currentTask.isIdle() || loads.currentTask.queue.size() > 0)) {
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                    () -> loadOnlineChapter(activity, online, index, listener), 200L);
            return;
        }
        online.repository.handleEvent(index, online.chapters, online.book, new SpeechCallback() {
            // a reader closed while the chapter loaded takes none (the reader's state is the open reader's)
            @Override
            public void onError(int errorCode) {
                activity.runOnUiThread(() -> { if (!activity.isDestroyed()) listener.onText(null); });
            }

            @Override
            public void onSuccess() {
                online.chapterIndex = index;
                final ZLTextModel model = online.chapters.getModelAt(index, 1);
                activity.runOnUiThread(() -> { if (!activity.isDestroyed()) listener.onText(model); });
            }
        });
    }

    /**
     * The intent's "book_info", or a new one for a bare file intent; a local file's path goes to
     * localPath and serves as the book's id.
     */
    public static BookInfo readBookInfo(Intent intent) {
        BookInfo info = null;
        Serializable extra = intent != null ? intent.getSerializableExtra("book_info") : null;
        if (extra instanceof BookInfo) {
            info = (BookInfo) extra;
        }
        if (info == null) {
            info = new BookInfo();
        }
        if (TextUtils.isEmpty(info.localPath) && !TextUtils.isEmpty(info.path)) {
            info.localPath = info.path;
        }
        Uri data = intent != null ? intent.getData() : null;
        if (TextUtils.isEmpty(info.localPath) && data != null && "file".equals(data.getScheme())) {
            info.localPath = data.getPath();
        }
        if (!TextUtils.isEmpty(info.localPath)) {
            // local books all come with one placeholder id; their file tells them apart
            info.id = info.localPath;
        } else if (TextUtils.isEmpty(info.id)) {
            info.id = info.bookId;
        }
        return info;
    }

    /** The book's text, or null when its file is missing or holds no text. */
    public static ZLTextModel loadTextModel(BookInfo info) {
        ZLFile file = ZLFile.createFileByPath(info.localPath);
        Book book = new Book(file, info.id);
        if (!TextUtils.isEmpty(info.bookName)) {
            book.setDisplayName(info.bookName);
        }
        ZLTextModel model = file != null && file.exists() ? new NativeBookModel(book, false).getTextModel() : null;
        return model == null || model.getParagraphsNumber() == 0 ? null : model;
    }

    /** The position the caller hands in, else the one saved for the book, else the start. */
    public static int[] savedPosition(SharedPreferences preferences, BookInfo info) {
        int[] position = parsePosition(info.readPosition);
        if (position == null) {
            position = parsePosition(preferences.getString(KEY_PROGRESS + info.id, null));
        }
        return position != null ? position : new int[]{0, 0};
    }

    /** "rps:12_340" gives {12, 340}; anything else gives null. */
    public static int[] parsePosition(String text) {
        if (text == null || !text.startsWith("rps:")) {
            return null;
        }
        String[] parts = text.substring(4).split("_");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private ZLTextPaginator paginator() {
        Paint paint = pageView.paint;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10 + 2 * fontLevel,
                getResources().getDisplayMetrics()));
        int width = pageView.getWidth() > 0 ? pageView.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int margin = pageView.margin();
        return new ZLTextPaginator(paint, width - 2 * margin, textHeight() - 2 * margin, lineSpacing());
    }

    /** The page's height less the bottom banner's while it shows, as the paged widget leaves it free. */
    private int textHeight() {
        int height = pageView.getHeight() > 0 ? pageView.getHeight() : getResources().getDisplayMetrics().heightPixels;
        return bannerLaidOut ? height - ReaderHelper.getBannerHeight() : height;
    }

    /**
     * The line height in text sizes: the style's line spacing code (161 close, 170 middle, 180
     * loose, which the line-spacing actions set) in hundredths.
     */
    static float lineSpacing() {
        return Math.max(1f, StyleManager.getInstance().getStyle().alignment.getValue() / 100f);
    }

    /** Lays out the chapter holding the position and shows the page with it. */
    void gotoPosition(int paragraph, int offset) {
        if (textModel == null) {
            return;
        }
        paragraph = Math.max(0, Math.min(paragraph, textModel.getParagraphsNumber() - 1));
        chapterIndex = textModel.getCurrentChapterIndex(paragraph);
        layoutChapter();
        pageIndex = ZLTextPaginator.findPage(pages, paragraph, offset);
        onPageChanged();
    }

    private void layoutChapter() {
        int from = textModel.getChapterStart(chapterIndex);
        int to = chapterIndex + 1 < textModel.getChapterCount() && textModel.getChapterStart(chapterIndex + 1) > from
                ? textModel.getChapterStart(chapterIndex + 1) : textModel.getParagraphsNumber();
        if (chapterIndex == 0) {
            from = 0;
        }
        if (bannerLaidOut != BannerAdController.getInstance().isBannerVisible()) {
            bannerLaidOut = !bannerLaidOut;
            controller.pageCache.clear();
        }
        List<ZLTextPage> laidOut = controller.pageCache.get(chapterIndex);
        if (laidOut == null) {
            laidOut = paginator().paginate(textModel, from, to);
            controller.pageCache.put(chapterIndex, laidOut);
        }
        pages = laidOut;
    }

    /** Moves to the chapter's first page (of the catalog for a book read online: that chapter is loaded). */
    public void gotoChapter(final int index) {
        if (online != null) {
            final BookInfo info = bookInfo;
            if (index >= 0 && index < online.getChapterCount()) {
                loadOnlineChapter(this, online, index, model -> {
                    if (info == bookInfo && model != null && textModel == null) {
                        // taken while the opening chapter loaded (that load is cancelled): the book opens here
                        openBookModel(info, model);
                    } else if (info == bookInfo && model != null) {
                        showOnlineChapter(index);
                    } else if (info == bookInfo) {
                        showCardView(index);
                    }
                });
            }
            return;
        }
        if (textModel == null || index < 0 || index >= textModel.getChapterCount()) {
            return;
        }
        chapterIndex = index;
        layoutChapter();
        pageIndex = 0;
        onPageChanged();
    }

    /**
     * The scroll reader reached the next (true) or previous chapter. The whole book's text model is
     * in memory, so the neighbouring chapter needs no loading.
     */
    public void preloadChapter(boolean next) {
    }

    /** The scroll reader's list moves by a page (false: back), as the volume keys turn it. */
    public void scrollListByPage(boolean fromBottom) {
        menuController.loadShiftPageController();
        if (menuController.shiftPageViewController != null) {
            menuController.shiftPageViewController.scrollPage(fromBottom);
        }
    }

    /** The volume keys turn the page: down forward, up back (the volume-key actions). */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        String key = keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN ? "volumeKeyScrollForward"
                : keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP ? "volumeKeyScrollBackward" : null;
        if (key != null && controller.actions.get(key) != null) {
            controller.actions.get(key).runIfReady();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** False on the last page of the book. */
    public boolean turnPageForward() {
        if (textModel == null) {
            return false;
        }
        if (cardView != null && online != null) {
            // the card stands in for its chapter's pages: its chapter is asked for again (it shows once paid)
            showOnlineChapterOrCard(cardIndex, true);
            return true;
        }
        if (turnToPageAd(true)) {
            return true;
        }
        if (pageIndex + 1 < pages.size()) {
            pageIndex++;
        } else if (chapterIndex + 1 < textModel.getChapterCount()) {
            chapterIndex++;
            layoutChapter();
            pageIndex = 0;
        } else {
            return turnOnlineChapter(true) || com.baidu.searchbox.discovery.novel.view.lastpage.LastPageContentView.show(this, bookInfo);
        }
        onPageChanged();
        return true;
    }

    /** False on the first page of the book. */
    public boolean turnPageBack() {
        if (textModel == null) {
            return false;
        }
        if (cardView != null && online != null) {
            // the card stands in for its chapter's pages: the chapter before it shows from its last page
            if (cardIndex > 0) {
                showOnlineChapterOrCard(cardIndex - 1, false);
            }
            return cardIndex > 0;
        }
        if (turnToPageAd(false)) {
            return true;
        }
        if (pageIndex > 0) {
            pageIndex--;
        } else if (chapterIndex > 0) {
            chapterIndex--;
            layoutChapter();
            pageIndex = pages.size() - 1;
        } else {
            return turnOnlineChapter(false);
        }
        onPageChanged();
        return true;
    }

    /**
     * The between-pages ad, run at each turn as the paged widget's turn runs it: a shown ad is
     * held while its guard lasts, then the turn hides it (back to the page before it, or on to the
     * next page); otherwise the turn moves the ad counters and the guard (PageAnimation.prepareScroll),
     * and an ad they make due (loaded by the guard) shows in place of the page turned to.
     * True when the turn stops at the ad.
     */
    private boolean turnToPageAd(boolean forward) {
        CanvasAdController ad = CanvasAdController.getInstance();
        if (ad.isAdShowing()) {
            if (!AdShowGuard.allowShow) {
                return true;
            }
            ad.showAd(3);
            return !forward;
        }
        ad.advanceCounter(forward);
        AdShowGuard.onAdVisibilityChanged(forward);
        if (forward && AdShowGuard.shouldShowAd(0) && ad.isAdReady()) {
            ad.showAd(0);
        }
        return ad.isAdShowing();
    }

    /**
     * A book read online holds one chapter of its catalog at a time: past its last (or before its
     * first) page the next (or previous) chapter is loaded and shown from its first (or last) page.
     * False when the book is not read online or there is no such chapter.
     */
    private boolean turnOnlineChapter(final boolean forward) {
        final int index = online != null ? online.chapterIndex + (forward ? 1 : -1) : -1;
        if (index < 0 || index >= online.getChapterCount()) {
            return false;
        }
        showOnlineChapterOrCard(index, forward);
        return true;
    }

    /**
     * Loads the chapter at this index of the catalog and shows it from its first (forward) or last
     * page; a chapter the server answers not paid shows its card.
     */
    private void showOnlineChapterOrCard(final int index, final boolean forward) {
        final BookInfo info = bookInfo;
        loadOnlineChapter(this, online, index, model -> {
            if (info != bookInfo) {
                return;
            }
            if (model == null) {
                showCardView(index);
                return;
            }
            if (textModel == null) {
                // the book opened at this chapter's card: its text opens as the book's text
                openBookModel(info, model);
                return;
            }
            textModel = model;
            controller.pageCache.clear();
            chapterIndex = forward ? 0 : Math.max(0, textModel.getChapterCount() - 1);
            layoutChapter();
            pageIndex = forward ? 0 : pages.size() - 1;
            onPageChanged();
        });
    }

    /**
     * A chapter the server answers not paid or not logged in: its card data (set on the chapter
     * store) gets that state and the bridge's card view for it, the pay preview, shows in place
     * of the page, as the paged widget shows it.
     */
    private void showCardView(int index) {
        LoadState state = online.chapters.getLoadState(index);
        ReaderCardData card = online.chapters.currentCard;
        ReaderViewBridge bridge = ReaderManager.getInstance(this).readerLauncher;
        if (bridge == null || card == null || state != LoadState.FAILED_PAY_ERROR && state != LoadState.FAILED_LOGIN_ERROR) {
            return;
        }
        card.cardState = state == LoadState.FAILED_LOGIN_ERROR ? ChapterStatus.STATUS_NOT_LOGIN : ChapterStatus.STATUS_NOT_PAY;
        View view = bridge.createCardView(this, card);
        if (view == null) {
            return;
        }
        removeCardView();
        cardView = view;
        cardIndex = index;
        errorView.setVisibility(View.GONE);
        // over the page's foot bars (the danmu send bar), under the reading-time bar and the menus
        readerRoot.addView(cardView, readerRoot.indexOfChild(tailLayout) + 1, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeCardView() {
        if (cardView != null) {
            readerRoot.removeView(cardView);
            cardView = null;
        }
    }

    private void onPageChanged() {
        removeCardView();
        // a chapter-tail ad shown on the page turned from goes with it (as the paged widget's
        // turn hands it to the page bitmap)
        if (ChapterTailAd.getInstance().isAdShowing()) {
            ChapterTailAd.getInstance().showAd(2);
        }
        saveProgress();
        controller.onPageChanged();
        pageView.invalidate();
        readingTimeBar.addBottomView();
        readingTimeBar.refreshReadTime();
        onPageLaidOut();
        // the bottom banner shows on a page that may have it, else hides (as the paged widget asks
        // with each page it draws)
        BannerAdController.getInstance().requestBannerIfNeeded();
    }

    /**
     * The engine's page hooks: the shown page's layout (its lines' heights, the bottom of the text
     * area, whether it ends its chapter, the chapter's key) goes with its page data to the
     * chapter-tail ad, and the page view shows the tail ad once the page is drawn (PrefetchTask).
     */
    private void onPageLaidOut() {
        PageInfo view = controller.modelHost instanceof PageInfo ? (PageInfo) controller.modelHost : null;
        PageData data = view != null ? view.currentPage : null;
        ZLTextPage page = getCurrentPage();
        if (data == null || page == null) {
            return;
        }
        int lineHeight = Math.round(paginator().getLineHeight());
        data.items = new ArrayList<>();
        for (int i = 0; i < page.lines.size(); i++) {
            data.items.add(new PageItem(lineHeight, 0));
        }
        data.bottom = textHeight() - pageView.margin();
        data.pageIndex = ++pagesLaidOut;
        data.isLastPage = pageIndex == pages.size() - 1;
        data.pageKey = ReaderHelper.getChapterKey(data.chapterIndex);
        ChapterTailAd.getInstance().onPageLoaded(data);
        pageView.post(new PrefetchTask(view));
    }

    /** Stores the start of the current page for this book and in the book info. */
    void saveProgress() {
        ZLTextPage page = getCurrentPage();
        if (page == null || bookInfo == null || TextUtils.isEmpty(bookInfo.id)) {
            return;
        }
        String position = "rps:" + page.getStartParagraph() + "_" + page.getStartOffset();
        bookInfo.readPosition = position;
        bookInfo.paragraphIndex = page.getStartParagraph();
        bookInfo.charOffset = page.getStartOffset();
        bookInfo.chapterIndex = getCatalogIndex();
        bookInfo.chapterProgress = pages.isEmpty() ? 0f : (pageIndex + 1) / (float) pages.size();
        int total = textModel.getTextLength(textModel.getParagraphsNumber() - 1);
        bookInfo.readProgress = total <= 0 ? 0f
                : 100f * (textModel.getTextLength(page.getStartParagraph() - 1) + page.getStartOffset()) / total;
        List<String> titles = textModel.getChapterTitles();
        bookInfo.currentChapter = titles.isEmpty() ? null : titles.get(chapterIndex);
        preferences.edit().putString(KEY_PROGRESS + bookInfo.id, position).putInt(KEY_CHAPTER + bookInfo.id, getCatalogIndex()).apply();
    }

    /** Font levels run from MIN_FONT_LEVEL to MAX_FONT_LEVEL; the page keeps showing the same text. */
    public void setFontSizeLevel(int level) {
        level = Math.max(MIN_FONT_LEVEL, Math.min(MAX_FONT_LEVEL, level));
        if (level == fontLevel) {
            return;
        }
        fontLevel = level;
        preferences.edit().putInt(KEY_FONT_SIZE, level).apply();
        controller.fontSizeOption.setValue(level);
        controller.pageCache.clear();
        reload();
    }

    public int getFontSizeLevel() {
        return fontLevel;
    }

    /**
     * Lays the open chapter out again, keeping the page shown. While a chapter's card shows (the
     * host's refresh after it was bought), that chapter is loaded again and shown in its place,
     * as the paged widget's reset loads its page again.
     */
    public void reload() {
        // a font level set on the controller's option (the font keys' SaveTextSizeTask) lays the pages out in it
        if (controller.fontSizeOption.getValue() != fontLevel) {
            setFontSizeLevel(controller.fontSizeOption.getValue());
            return;
        }
        if (cardView != null && online != null) {
            showOnlineChapterOrCard(cardIndex, true);
            return;
        }
        relayoutKeepingPosition();
    }

    private void relayoutKeepingPosition() {
        ZLTextPage page = getCurrentPage();
        if (page != null) {
            gotoPosition(page.getStartParagraph(), page.getStartOffset());
        }
    }

    public void setNightMode(boolean night) {
        nightMode = night;
        controller.autoSwitchModeOption.setValue(night);
        getSharedPreferences(SP_APP, Context.MODE_PRIVATE).edit().putBoolean(KEY_NIGHT_MODE, night).apply();
        pageView.invalidate();
    }

    public boolean isNightMode() {
        return nightMode;
    }

    /** Adds the current page's start once; false when there is no page or it is already marked. */
    public boolean addBookmark() {
        ZLTextPage page = getCurrentPage();
        if (page == null) {
            return false;
        }
        JSONArray marks = loadBookmarks();
        String position = "rps:" + page.getStartParagraph() + "_" + page.getStartOffset();
        for (int i = 0; i < marks.length(); i++) {
            JSONObject mark = marks.optJSONObject(i);
            if (mark != null && position.equals(mark.optString("position")) && mark.optInt("chapter") == getCatalogIndex()) {
                return false;
            }
        }
        try {
            JSONObject mark = new JSONObject();
            mark.put("position", position);
            String text = page.getText().trim();
            mark.put("text", text.length() > 30 ? text.substring(0, 30) : text);
            mark.put("chapter", getCatalogIndex());
            mark.put("time", System.currentTimeMillis());
            marks.put(mark);
        } catch (JSONException e) {
            return false;
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(bookmarkFile()), StandardCharsets.UTF_8)) {
            out.write(marks.toString());
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /** Takes the current page's bookmark off; false when the page has none. */
    public boolean removeBookmark() {
        ZLTextPage page = getCurrentPage();
        if (page == null) {
            return false;
        }
        JSONArray marks = loadBookmarks();
        String position = "rps:" + page.getStartParagraph() + "_" + page.getStartOffset();
        for (int i = 0; i < marks.length(); i++) {
            JSONObject mark = marks.optJSONObject(i);
            if (mark != null && position.equals(mark.optString("position")) && mark.optInt("chapter") == getCatalogIndex()) {
                marks.remove(i);
                try (Writer out = new OutputStreamWriter(new FileOutputStream(bookmarkFile()), StandardCharsets.UTF_8)) {
                    out.write(marks.toString());
                } catch (IOException e) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /** One file a book in the engine's cache folder, named by the MD5 of the book's id. */
    File bookmarkFile() {
        String name = bookInfo.id;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            name = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            name = name.replaceAll("[^A-Za-z0-9_-]", "_");
        }
        return new File(Paths.cacheDirectory(), name + "_bookmarks.json");
    }

    /** The book's bookmarks, oldest first; none when the file is missing or unreadable. */
    public JSONArray loadBookmarks() {
        File file = bookmarkFile();
        if (!file.exists()) {
            return new JSONArray();
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            return new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return new JSONArray();
        }
    }

    /** Opens the bookmark's place; a book read online loads the bookmark's chapter first. */
    public void openBookmark(int index) {
        JSONObject mark = loadBookmarks().optJSONObject(index);
        final int[] position = mark == null ? null : parsePosition(mark.optString("position"));
        if (position != null && online != null && (textModel == null || mark.optInt("chapter") != online.chapterIndex)) {
            final int chapter = mark.optInt("chapter");
            final BookInfo info = bookInfo;
            loadOnlineChapter(this, online, chapter, model -> {
                if (info == bookInfo && model != null && textModel == null) {
                    // opened while the opening chapter loaded (that load is cancelled): the book opens here
                    openBookModel(info, model);
                    gotoPosition(position[0], position[1]);
                } else if (info == bookInfo && model != null) {
                    showOnlineChapter(chapter);
                    gotoPosition(position[0], position[1]);
                }
            });
        } else if (position != null) {
            gotoPosition(position[0], position[1]);
        }
    }

    /**
     * Shows the main menu (no other menu left over; the auto page-turn menu while it runs), or
     * hides the menus shown.
     */
    void toggleMenu(boolean show) {
        if (show) {
            menuController.ensureMainMenu();
            menuController.activeMenu = null;
            menuController.speechModeActive = true;
            menuController.refreshSpeechMenu();
        } else {
            menuController.closeMenu();
        }
    }

    public ReaderMenuController getMenuController() {
        return menuController;
    }

    /** Runs a task on the reader's main thread after a delay (the scroll reader's page tasks). */
    public void postDelayed(Runnable task, long delayMillis) {
        getWindow().getDecorView().postDelayed(task, delayMillis);
    }

    /** The reader's timed progress bar, one step a second (ProgressTickTask), and the handler told (message 2) once it is full. */
    private android.widget.ProgressBar tickBar;
    private android.os.Handler tickHandler;

    public static android.os.Handler getTickHandler(FBReader reader) {
        return reader.tickHandler;
    }

    public static android.os.Handler getUpdateTickHandler(FBReader reader) {
        return reader.tickHandler;
    }

    public static android.widget.ProgressBar getTickBar(FBReader reader) {
        return reader.tickBar;
    }

    public static android.widget.ProgressBar getUpdateTickBar(FBReader reader) {
        return reader.tickBar;
    }

    public void showMenu() {
        toggleMenu(true);
    }

    /** No menu shows yet, so the menu action may show the main menu. */
    public boolean canShowMainMenu() {
        return !isMenuShown();
    }

    /** Back closes a menu shown first; with none shown it leaves the reader. */
    @Override
    public void onBackPressed() {
        if (isMenuShown()) {
            toggleMenu(false);
            return;
        }
        super.onBackPressed();
    }

    /**
     * The main menu finished hiding: the menu its item chose (catalog, settings) shows in its
     * place.
     */
    public void onMenuHidden() {
        BMenuView chosen = menuController.activeMenu;
        if (chosen != null && chosen != menuController.currentMenu && !chosen.isShowing()) {
            chosen.show();
        }
    }

    /** A menu shows over the page, or is on its way in or out. */
    public boolean isMenuShown() {
        BMenuView[] menus = {menuController.currentMenu, menuController.activeMenu};
        for (BMenuView menu : menus) {
            if (menu != null && menu.getMenuState() != BMenuView.MenuState.Hide) {
                return true;
            }
        }
        return false;
    }

    public ZLTextPage getCurrentPage() {
        if (pages.isEmpty() || textModel == null) {
            return null;
        }
        return pages.get(Math.max(0, Math.min(pageIndex, pages.size() - 1)));
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    /** The chapter titles of the book's catalog (a book read online: its loaded catalog). */
    public List<String> getCatalogTitles() {
        List<String> titles = new ArrayList<>();
        if (online != null && online.chapters.bookDirectory != null) {
            for (app.cache.ChapterInfo3 chapter : online.chapters.bookDirectory.chapters) {
                titles.add(chapter.chapterName);
            }
        } else if (textModel != null) {
            titles.addAll(textModel.getChapterTitles());
        }
        return titles;
    }

    /** The index in the catalog of the chapter read. */
    public int getCatalogIndex() {
        return online != null ? online.chapterIndex : chapterIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pages.size();
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    /** The open book as the plugin host and the book manager take it: id, chapter and file. */
    public novel.reader.core.api.BookRequest getBookRequest() {
        return new novel.reader.core.api.BookRequest(bookInfo.novelId, bookInfo.chapterIndex, bookInfo.localPath);
    }

    public static novel.reader.core.api.BookRequest bookRequestOf(FBReader reader) {
        return reader.getBookRequest();
    }

    public ZLTextModel getTextModel() {
        return textModel;
    }

    public OnlineBook getOnlineBook() {
        return online;
    }

    public Context n() {
        return this;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void pauseReader() {
        saveProgress();
    }

    /** Asks for sign-in of the given auth type; sign-in is a plain stand-in, so only the popups close. */
    public void requestLogin(int authType) {
        dismissPopups();
    }

    public void dismissPopups() {
        toggleMenu(false);
    }

    public RelativeLayout getReaderRoot() {
        return readerRoot;
    }

    public RelativeLayout getReaderLayout() {
        return readerRoot;
    }

    public RelativeLayout getAdRoot() {
        return adRoot;
    }

    /** The between-pages ad's layer over the page. */
    public RelativeLayout getPageAdRoot() {
        return pageAdRoot;
    }

    public RelativeLayout getTailLayout() {
        return tailLayout;
    }

    public RelativeLayout getDanmuLayer() {
        return danmuLayer;
    }

    /** The overlay the chapter-tail ad shows in under the page's text (its show task sets its height and top). */
    public RelativeLayout getChapterTailLayout() {
        return chapterTailLayout;
    }

    /**
     * Draws the current page; taps on the outer thirds run the page-turn actions, the middle one
     * shows the menu.
     */
    class PageView extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /** The page and the next one while auto page-turn runs. */
        private final Bitmap[] scrollPages = new Bitmap[2];
        private float downX, downY, moveY;
        private int laidOutWidth;
        private int laidOutHeight;

        PageView(Context context) {
            super(context);
        }

        int margin() {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if ((w != laidOutWidth || h != laidOutHeight) && textModel != null) {
                laidOutWidth = w;
                laidOutHeight = h;
                controller.pageCache.clear();
                relayoutKeepingPosition();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (AutoScroller.autoScrolling) {
                drawScrollFrame(canvas);
                invalidate();
                return;
            }
            drawPage(canvas, getCurrentPage());
        }

        private void drawPage(Canvas canvas, ZLTextPage page) {
            canvas.drawColor(controller.getBackgroundColor());
            paint.setColor(controller.getTextColor());
            if (page != null) {
                paginator().draw(canvas, page, margin(), margin());
            }
        }

        /**
         * Auto page-turn: the page and the chapter's next one (past the chapter's end the
         * background only) are drawn into page-sized bitmaps, which the auto-scroller draws as the
         * next page rolling down over the page (as the scroll reader's overlay hands it its pages).
         * A chapter's pay card stops it, as the scroll reader stops on a page that is not ready.
         */
        private void drawScrollFrame(Canvas canvas) {
            if (cardView != null) {
                AutoScroller.stopAutoScroll();
                return;
            }
            if (getWidth() <= 0 || getHeight() <= 0) {
                return;
            }
            if (scrollPages[0] == null || scrollPages[0].getWidth() != getWidth() || scrollPages[0].getHeight() != getHeight()) {
                scrollPages[0] = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                scrollPages[1] = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            drawPage(new Canvas(scrollPages[0]), getCurrentPage());
            drawPage(new Canvas(scrollPages[1]), pageIndex + 1 < pages.size() ? pages.get(pageIndex + 1) : null);
            AutoScroller.screenWidth = getWidth();
            AutoScroller.screenHeight = getHeight();
            if (AutoScroller.instance == null) {
                AutoScroller.instance = new AutoScroller();
            }
            AutoScroller.instance.drawFrame(scrollPages[0], scrollPages[1], canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // while auto page-turn runs, a tap shows or hides its menu and a drag moves the scroll
            if (AutoScroller.autoScrolling) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    return AutoScroller.onTap((int) downX, (int) downY, (int) event.getX(), (int) event.getY());
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    AutoScroller.onTouchDrag((int) moveY, (int) event.getY());
                }
                moveY = event.getY();
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return super.onTouchEvent(event);
            }
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            float x = event.getX();
            if (isMenuShown()) {
                toggleMenu(false);
            } else if (x > width * 2 / 3f) {
                controller.actions.get(TapRegionMap.ACTION_NEXT).runIfReady();
            } else if (x < width / 3f) {
                controller.actions.get(TapRegionMap.ACTION_PREVIOUS).runIfReady();
            } else {
                controller.actions.get("menu").runIfReady();
            }
            performClick();
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
