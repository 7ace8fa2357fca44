package app.reader.control;

import reader.playback.PlayState;
import app.reader.view.library.ReaderApp;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

import app.cache.ReadType;
import app.reader.BookInfo;
import app.reader.callback.ReaderBridge;
import app.reader.core.manager.option.AnimationType;
import app.settings.option.BooleanOption;
import app.settings.option.IntegerOption;
import com.example.novelaarmerge.R;

/**
 * The open reader as the rest of the reader's code sees it (through ReaderBridge.instance): made by
 * the paged (or lite) reader when it opens, it hands the reader's book, page, font, theme and bookmarks on to
 * that activity, and holds the reader options that the page painters and menus read.
 */
public class ReadController extends ReaderBridge {
    private static final String TAG = "ReadController";

    /** Colour profile keys and names the menus compare with. */
    public static final String PROFILE_DARK = "defaultDark";
    public static final String PROFILE_SIMPLE = "simple";

    public final Context appContext;
    private FBReader fbReader;

    /** The open book (null until one is open). */
    public Book book;
    /** The reader's read-aloud player. */
    public final VoicePlayManager voicePlayManager;
    public String bookId;
    public String chapterTitle;
    /** The open chapter's id in the novel API's catalog (cid); null for a local book. */
    public String chapterId;
    /** The online catalog's url of the open book (empty for a local one). */
    public String listUrl = "";
    public String commandUrl;
    public boolean isBookStarted;
    public boolean isFirstLoad;
    public boolean isSupported;
    public boolean needsCommandRefresh;
    public int voiceChapterIndex = -1;
    /** The read-aloud side starts reading the book it is handed by the read-aloud menu (ReadAloudController). */
    public boolean autoStart = true;
    /** Told of the read-aloud player's state while the reader reads aloud (a VoicePlayListener). */
    public PlayStateListener voiceController;
    /** Seconds per page of the scroll reader's last reading stretch, as it formats them ("5.00"). */
    public String readVelocity;

    public final IntegerOption fontSizeOption = new IntegerOption("Style", "fontLevel",
            FBReader.MIN_FONT_LEVEL, FBReader.MAX_FONT_LEVEL, FBReader.DEFAULT_FONT_LEVEL);
    /** Night mode follows the host's setting. */
    public final BooleanOption autoSwitchModeOption = new BooleanOption("Options", "nightMode", false);
    /** The day colour theme of the settings menu. */
    public final app.settings.option.StringOption colorProfileNameOption =
            new app.settings.option.StringOption("Colors", "colorProfile", PROFILE_SIMPLE);
    public final BooleanOption pageTurnOption = new BooleanOption("Options", "pageTurn", true);
    public final BooleanOption doubleTapOption = new BooleanOption("Options", "doubleTapNavigation", false);
    public final IntegerOption headerHeightOption = new IntegerOption("Options", "headerHeight", 0, 200, 40);
    public final IntegerOption footerHeightOption = new IntegerOption("Options", "footerHeight", 0, 200, 40);
    public final IntegerOption headerHeight = headerHeightOption;
    public final IntegerOption footerHeight = footerHeightOption;
    public final IntegerOption viewHeightOption = new IntegerOption("Options", "viewHeight", 0, 10000, 0);
    public final IntegerOption dragOffsetOption = new IntegerOption("Options", "dragOffset", 0, 1000, 0);
    public final IntegerOption scrollDistanceOption = new IntegerOption("Options", "scrollDistance", 0, 1000, 0);
    public final IntegerOption scrollStateOption = new IntegerOption("Options", "scrollState", 0, 10, 0);
    /** How many chapters are loaded ahead of the one read (the chapter store keeps twice as many). */
    public final IntegerOption prefetchNumberOption = new IntegerOption("Options", "prefetchNumber", 1, 10, 3);

    /** Page turning, footer, touch and footer-text options (the painters, touch handler and actions read them). */
    public final app.options.PageOptions pageSwitchOption = new app.options.PageOptions();
    public int bannerMode;
    public final app.settings.option.EnumOption<novel.reader.sdk.core.option.LoginMode> loginOption =
            new app.settings.option.EnumOption<>("Options", "loginMode", novel.reader.sdk.core.option.LoginMode.Never);
    public final app.reader.control.options.BackgroundOption imageBackgroundOption =
            new app.reader.control.options.BackgroundOption();
    public final app.reader.control.options.ViewOptions viewOptions = new app.reader.control.options.ViewOptions();
    public final app.reader.control.options.ProgressOptions progressOption =
            new app.reader.control.options.ProgressOptions();

    /** The paged widget drawing the book, when one is up (it registers itself). */
    public app.engine.view.SurfaceHolderCallbackHost widget;

    /**
     * The card panel over the page (ReaderHelper.getHighlightState) that the paged widget keeps;
     * FBReader has no such widget, so the controller keeps it while a book is open.
     */
    public app.reader.menu.ReaderMenuPanel pagePanel;

    /** The paged reader's text view (a PageInfo) while a book is open in it. */
    public engine.reader.model.book.page.ReaderView modelHost;

    /** The reader's keyed actions ("nextPage", "increaseFont", "lineSpaceMiddle", the themes, ...). */
    public final Map<String, BackgroundTask> actions = new HashMap<>();
    /** The open book's bookmarks, as the catalog menu's bookmark page reads them. */
    public final ReadSession session = new ReadSession(this);

    /** The options-menu items bound to the actions; FBReader shows no options menu, so none. */
    public app.reader.core.view.menu.item.MenuBinder menuBinder;

    private final Map<String, String> properties = new HashMap<>();
    private final Map<String, app.reader.view.style.ColorProfile> colorProfiles = new HashMap<>();
    private AnimationType animationType = AnimationType.none;
    public boolean swipeEnabled = true;
    private int textLayout = 21;
    public int pageWidth;
    public int pageHeight;
    /** Runs the reader's timed tasks (the footer's clock refresh) on the main thread. */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());

    /** Reading time: what was read before, and when the current stretch began (0 when paused). */
    private long readMillis;
    private long readStart;

    public ReadController(FBReader fbReader) {
        super();
        this.fbReader = fbReader;
        this.appContext = fbReader.getApplicationContext() != null ? fbReader.getApplicationContext() : fbReader;
        ReaderApp.init(appContext);
        this.voicePlayManager = new VoicePlayManager(appContext);
    }

    /** The lite reader's controller (it has no FBReader): its book read online, whose opening chapter getPageCount answers. */
    public FBReader.OnlineBook liteBook;

    public ReadController(Context context) {
        super();
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ReaderApp.init(appContext);
        this.voicePlayManager = new VoicePlayManager(appContext);
    }

    public FBReader getFBReader() {
        return fbReader;
    }

    /** Called by the reader when a book has been read in (model null when it could not be). */
    public void onBookOpened(BookInfo info, ZLTextModel model) {
        bookId = info != null ? info.id : null;
        listUrl = "";
        if (info == null || model == null) {
            book = null;
            isBookStarted = false;
            return;
        }
        book = new Book(ZLFile.createFileByPath(info.localPath), info.id);
        if (!TextUtils.isEmpty(info.bookName)) {
            book.setDisplayName(info.bookName);
        }
        book.setAuxInfo(info.json);
        if (!TextUtils.isEmpty(info.localPath)) {
            book.setReadType(ReadType.LOCAL_TXT);
        }
        isBookStarted = true;
        isFirstLoad = true;
        // the page the reader's code reads (ReaderHelper.getCurrentPageInfo / getCurrentPageState)
        ReaderTouchHandler pages = new ReaderTouchHandler(this);
        FBReader.OnlineBook online = fbReader.getOnlineBook();
        pages.chapterStore = online != null ? online.chapters : null;
        modelHost = pages;
        pagePanel = new app.reader.menu.ReaderMenuPanel(fbReader, fbReader.getReaderRoot(), this);
        onPageChanged();
    }

    /** Called by the reader after each page change. */
    public void onPageChanged() {
        ZLTextModel model = fbReader != null ? fbReader.getTextModel() : null;
        if (model == null) {
            chapterTitle = null;
            return;
        }
        List<String> titles = model.getChapterTitles();
        int index = fbReader.getChapterIndex();
        chapterTitle = index >= 0 && index < titles.size() ? titles.get(index) : null;
        if (book != null) {
            book.setChapterIndex(index);
        }
        // the pages of a book read online count chapters in its catalog
        FBReader.OnlineBook online = fbReader.getOnlineBook();
        int chapter = online != null ? online.chapterIndex : index;
        chapterId = online != null ? app.imageloader.AppUtils2.getChapterCid(chapter) : null;
        if (modelHost instanceof app.reader.model.PageInfo) {
            app.reader.model.PageInfo pages = (app.reader.model.PageInfo) modelHost;
            pages.setCurrentChapter(chapter, chapterId);
            pages.currentPage = pageData(model, fbReader.getCurrentPage(), chapter);
        }
        placeDanmuSendView();
        placeDanmuShowView();
        // the page's danmu, as the paged widget shows them after each turn: once the page is laid out (a book
        // just opened has none yet)
        if (app.reader.menu.ReaderHelper.getCurrentPageInfo() != null) {
            app.reader.book.util.ThreadUtils.postToMain(new app.reader.menu.ReleaseTask());
        }
    }

    /**
     * The shown page as the reader's code reads it: its chapter, and cursors on the words where its
     * text starts and where its last word starts (a word's start is its offset in the text).
     */
    static app.reader.model.PageData pageData(ZLTextModel model, ZLTextPage page, int chapterIndex) {
        if (page == null) {
            return null;
        }
        app.reader.model.PageData data = new app.reader.model.PageData();
        data.chapterIndex = chapterIndex;
        data.textPage = page;
        data.pageText = page.getText();
        data.status = app.reader.model.PageStatus.Ready;
        // a laid-out text page takes the page ads (the bottom banner asks for this flag)
        data.allowed = true;
        placeCursor(data.startCursor, model, page.getStartParagraph(), page.getStartOffset());
        placeCursor(data.endCursor, model, page.getEndParagraph(), Math.max(0, page.getEndOffset() - 1));
        return data;
    }

    /** Puts the cursor on the element of the paragraph that holds the character at offset. */
    private static void placeCursor(app.reader.model.JsonCursor cursor, ZLTextModel model, int paragraph, int offset) {
        cursor.paragraphIndex = paragraph;
        cursor.paragraphCount = model.getParagraphsNumber();
        cursor.page = app.reader.model.CachedPage.load(model, paragraph);
        int element = 0;
        for (int passed = 0; element < cursor.page.entries.size(); element++) {
            passed += cursor.page.entries.get(element).length;
            if (passed > offset) {
                break;
            }
        }
        cursor.setPosition(Math.min(element, Math.max(0, cursor.page.entries.size() - 1)), 0);
    }

    /**
     * A book read online gets the host's danmu send view (the host gives one while the book's danmu
     * is on) in the reader's tail layout, where the danmu switch of the more menu finds it.
     */
    private void placeDanmuSendView() {
        if (fbReader == null || !isOrganizedOnline() || fbReader.getTailLayout().getChildCount() > 0) {
            return;
        }
        app.reader.ReaderViewBridge bridge = app.reader.menu.ReaderHelper.getDanmuManager();
        View sendView = bridge != null ? bridge.createPluginView("GET_NOVEL_DANMU_SEND_VIEW", null) : null;
        if (sendView != null) {
            attachView(sendView, "GET_NOVEL_DANMU_SEND_VIEW");
        }
    }

    /**
     * A book read online gets the host's danmu show view (given while the book's danmu is on and
     * the user has not switched it off) over the page, through DanmuViewAttacher.
     */
    private void placeDanmuShowView() {
        if (fbReader == null || !isOrganizedOnline() || fbReader.getDanmuLayer().getChildCount() > 0) {
            return;
        }
        new app.reader.menu.DanmuViewAttacher().attachDanmuView(fbReader.getDanmuLayer());
    }

    public void onReaderResumed() {
        if (readStart == 0) {
            readStart = System.currentTimeMillis();
        }
        placeDanmuSendView();
    }

    public void onReaderPaused() {
        if (readStart != 0) {
            readMillis += System.currentTimeMillis() - readStart;
            readStart = 0;
        }
    }

    public BookInfo getBookInfo() {
        return fbReader != null ? fbReader.getBookInfo() : null;
    }

    public boolean isLocalTxt() {
        return book != null && book.getReadType() == ReadType.LOCAL_TXT;
    }

    /** A book read from the novel server (not a local file). */
    public boolean isOrganizedOnline() {
        return book != null && !isLocalTxt();
    }

    /** The reader reads a book in at once when it opens it. */
    public boolean isLoading() {
        return false;
    }

    public boolean isBookStarted() {
        return isBookStarted;
    }

    /** Set when a chapter-load callback has the reader placed (before it places it). */
    public boolean controllerReady;

    /** Whether the book is the one open in the reader (the same novel id). */
    public boolean isSameBook(Book other) {
        return book != null && other != null && TextUtils.equals(book.getNovelId(), other.getNovelId());
    }

    /** The page's progress is drawn again after a chapter was placed (read whole, or within its content range). */
    public void updateProgress(boolean wholeChapter, boolean animate) {
        refreshOnMainThread();
    }

    public boolean isReading() {
        return isBookStarted && fbReader != null && fbReader.isForeground();
    }

    /**
     * Whether the shown page holds a bookmark (the more menu's bookmark entry reads "added" then,
     * and its tap adds one otherwise).
     */
    public boolean isNavigationReady() {
        ZLTextPage page = fbReader != null ? fbReader.getCurrentPage() : null;
        if (!isBookStarted || page == null) {
            return false;
        }
        String position = "rps:" + page.getStartParagraph() + "_" + page.getStartOffset();
        org.json.JSONArray marks = fbReader.loadBookmarks();
        for (int i = 0; i < marks.length(); i++) {
            org.json.JSONObject mark = marks.optJSONObject(i);
            if (mark != null && position.equals(mark.optString("position")) && mark.optInt("chapter") == fbReader.getCatalogIndex()) {
                return true;
            }
        }
        return false;
    }

    public boolean isMenuShowing() {
        return fbReader != null && fbReader.isMenuShown();
    }

    /**
     * The open book's catalog for the catalog menu: a book read online its loaded catalog, another
     * its chapters' titles; null with no reader.
     */
    public app.cache.TextModelListDirectory getChapterList() {
        if (fbReader == null) {
            return null;
        }
        FBReader.OnlineBook online = fbReader.getOnlineBook();
        if (online != null && online.chapters.bookDirectory != null) {
            return online.chapters.bookDirectory;
        }
        app.cache.TextModelListDirectory catalog = new app.cache.TextModelListDirectory();
        for (String title : fbReader.getCatalogTitles()) {
            catalog.chapters.add(new app.cache.ChapterInfo3(null, title, null, 0, null));
        }
        return catalog;
    }

    /** The page model of the open chapter, when the reader's model host is one. */
    public app.reader.model.PageInfo getPageInfo() {
        return modelHost instanceof app.reader.model.PageInfo ? (app.reader.model.PageInfo) modelHost : null;
    }

    /** Opens the chapter at its start (a bookmark of the whole chapter). */
    public void updateChapterOffset(int chapterIndex, String mark) {
        gotoPosition(chapterIndex, null);
    }

    /** The index in the catalog of the chapter read (its callers take it as the chapter: catalog rows, next chapter). */
    public int getCurrentPageIndex() {
        return fbReader != null ? fbReader.getCatalogIndex() : -1;
    }

    /**
     * The open chapter as the page views and the read-aloud listener read it (its index as id,
     * title, the book's id); null before a book is open.
     */
    public app.reader.ReaderCardData getCurrentPageInfo() {
        if (book == null || fbReader == null) {
            return null;
        }
        int chapterIndex = fbReader.getChapterIndex();
        app.reader.ReaderCardData card = new app.reader.ReaderCardData(String.valueOf(chapterIndex),
                chapterTitle != null ? chapterTitle : "", "", "");
        card.bookId = bookId;
        card.index = chapterIndex;
        return card;
    }

    /** The open chapter's card (the buy button hands it to the host with the book). */
    public app.reader.ReaderCardData getCardData() {
        return getCurrentPageInfo();
    }

    /** The screen's rest timer setting (ReaderManager.getAutoOffMinutes). */
    public final RestTimer restTimer = new RestTimer();

    public static final class RestTimer {
        private final IntegerOption minutesOption = new IntegerOption("Options", "restMinutes", 1, 120,
                app.reader.core.manager.option.RestTime.Minute2.minutes);

        /** The setting among the rest times, by its minutes (the default when none matches). */
        public app.reader.core.manager.option.RestTime getConfig() {
            int minutes = minutesOption.getValue();
            for (app.reader.core.manager.option.RestTime time : app.reader.core.manager.option.RestTime.values()) {
                if (time.minutes == minutes) {
                    return time;
                }
            }
            return app.reader.core.manager.option.RestTime.Minute2;
        }
    }

    /**
     * Runs the keyed action a tap resolved to (TapRegionMap), with the tap's position; "menu"
     * without an action of its own opens the reader's menu. An unknown or null id does nothing.
     */
    public void runTapAction(String actionId, int x, int y) {
        if (actionId == null) {
            return;
        }
        BackgroundTask action = actions.get(actionId);
        if (action != null) {
            action.runIfReady(x, y);
        } else if ("menu".equals(actionId) && fbReader != null) {
            fbReader.showMenu();
        }
    }

    public app.engine.view.SurfaceHolderCallbackHost getWidget() {
        return widget;
    }

    /**
     * Turns a page: through the paged widget when one is up (with the animation and its speed),
     * else in the open reader. A direction other than next or previous turns nothing.
     */
    public void turnPage(app.reader.view.core.model.PageDirection direction, AnimationType animation, int speed) {
        if (widget != null) {
            widget.turnPage(direction, animation, speed);
        } else if (fbReader != null) {
            if (direction == app.reader.view.core.model.PageDirection.next) {
                fbReader.turnPageForward();
            } else if (direction == app.reader.view.core.model.PageDirection.previous) {
                fbReader.turnPageBack();
            }
        }
    }

    /** The host's banner mode for the page reader (2 once the host cleared its banner ad). */
    public void setBannerMode(int mode) {
        bannerMode = mode;
    }

    /** The open chapter's cid, as the callers send it; a local book's chapters have none: its title. */
    public String getCurrentTitle() {
        return chapterId != null ? chapterId : chapterTitle;
    }

    /** Whether the open reader shows its chapter's first page. */
    public boolean isPageStart() {
        return fbReader != null && fbReader.getPageIndex() == 0;
    }

    public boolean hasNextChapter() {
        ZLTextModel model = fbReader != null ? fbReader.getTextModel() : null;
        return model != null && fbReader.getChapterIndex() + 1 < model.getChapterCount();
    }

    public void loadChapter(int chapterIndex) {
        if (fbReader != null) {
            fbReader.gotoChapter(chapterIndex);
        }
    }

    /** Stores the reading position of the scroll view on the open book: chapter and text before it. */
    public void notifyChapterUpdated(int chapterIndex, String sizeOfTextBefore) {
        if (book != null) {
            book.setChapterIndex(chapterIndex);
            book.setChapterOffset(sizeOfTextBefore);
        }
    }

    /**
     * The open book's laid-out pages by chapter (FBReader's): a change of the text layout (line
     * spacing) clears them, so refreshBookState lays the chapter out again.
     */
    public final Map<Integer, List<ZLTextPage>> pageCache = new java.util.concurrent.ConcurrentHashMap<>();

    /** Before the reader's actions are registered and its book opens (MenuActionsInitializer): the pages laid out before are dropped. */
    public void initModels() {
        pageCache.clear();
    }

    /** After a text layout change: the open chapter is laid out again at the page shown. */
    public void refreshBookState() {
        if (fbReader != null) {
            fbReader.reload();
        } else if (app.reader.menu.ReaderHelper.getLiteReaderActivity() != null) {
            app.reader.menu.ReaderHelper.getLiteReaderActivity().reload();
        }
    }

    /**
     * The more menu's remove-bookmark entry (ReaderMarkMoreView, which then reports the removal):
     * takes the shown page's bookmark off and lays the chapter out again.
     */
    public void reloadCurrentChapter() {
        if (fbReader != null) {
            fbReader.removeBookmark();
            fbReader.reload();
        }
    }

    /** Opens the book's chapter at the page holding the words, or the chapter's start. */
    public void gotoPosition(int chapterIndex, String words) {
        if (fbReader == null) {
            return;
        }
        fbReader.gotoChapter(chapterIndex);
        // a book read online loads the chapter: it shows from its start once loaded
        if (TextUtils.isEmpty(words) || fbReader.getOnlineBook() != null) {
            return;
        }
        int start = fbReader.getPageIndex();
        while (fbReader.getChapterIndex() == chapterIndex) {
            ZLTextPage page = fbReader.getCurrentPage();
            if (page != null && page.getText().contains(words)) {
                return;
            }
            if (!fbReader.turnPageForward()) {
                break;
            }
        }
        fbReader.gotoChapter(chapterIndex);
        for (int i = 0; i < start; i++) {
            fbReader.turnPageForward();
        }
    }

    /** Opens the chapter at the place a chapter store found for the book; none: nothing moves. */
    public void gotoPosition(app.cache.ChapterInfo position) {
        if (position != null) {
            gotoPosition(position.chapterIndex, position.title);
        }
    }

    /** Goes on from where the reader stands (after a turn was cancelled). */
    public void continueReading() {
        refreshPage();
    }

    public void startReading(Object position) {
        if (fbReader != null && book != null) {
            isBookStarted = true;
            refreshPage();
        }
    }

    public void refreshPage() {
        if (fbReader != null && fbReader.getReaderRoot() != null) {
            fbReader.getReaderRoot().invalidate();
            View content = fbReader.getReaderRoot().getChildAt(0);
            if (content != null) {
                content.invalidate();
            }
        }
    }

    /** Redraws the page on the main thread, from whichever thread asks. */
    public void refreshOnMainThread() {
        timerHandler.post(this::refreshPage);
    }

    public void refreshMenu() {
        if (fbReader != null && fbReader.isMenuShown()) {
            refreshPage();
        }
    }

    /**
     * Runs the task on the main thread after delay milliseconds and then every period
     * milliseconds, until the reader is released.
     */
    public void cachedColorProfileOption(final Runnable task, int delay, final int period) {
        if (task == null) {
            return;
        }
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
                if (period > 0) {
                    timerHandler.postDelayed(this, period);
                }
            }
        }, Math.max(0, delay));
    }

    public boolean addBookmark() {
        return fbReader != null && fbReader.addBookmark();
    }

    public boolean isNightMode() {
        return fbReader != null ? fbReader.isNightMode() : autoSwitchModeOption.getValue();
    }

    /**
     * Leaves night mode for the colour theme (the menu's day/night switch calls this in night
     * mode and tells the host that night mode is off).
     */
    public void applyColorTheme() {
        setNightMode(false);
    }

    /**
     * The menu's day/night switch out of day mode: it tells the host that night mode is on, so
     * the reader goes into night mode.
     */
    public void setDayMode() {
        setNightMode(true);
    }

    private void setNightMode(boolean night) {
        autoSwitchModeOption.setValue(night);
        if (fbReader != null) {
            fbReader.setNightMode(night);
        }
    }

    /**
     * Switches to a colour theme of the settings menu: "defaultDark" is night mode, any other
     * name ("simple", "gray", "eye_friendly", ...) is the day theme, kept for the next opening.
     */
    public void setReaderTheme(String theme) {
        if (!PROFILE_DARK.equals(theme)) {
            colorProfileNameOption.setValue(theme);
        }
        setNightMode(PROFILE_DARK.equals(theme));
    }

    /** The theme in use: "defaultDark" at night, else the day theme's name. */
    public String getColorProfileKey() {
        return isNightMode() ? PROFILE_DARK : getColorProfileName();
    }

    public String getThemeKey() {
        return getColorProfileKey();
    }

    /** The day theme chosen last in the settings menu ("simple" at first). */
    public String getColorProfileName() {
        return colorProfileNameOption.getValue();
    }

    public int getTextColor() {
        return getColorProfile().defaultColorOption.getValue().toColor();
    }

    public int getBackgroundColor() {
        return getColorProfile().background.getValue().toColor();
    }

    /** The colours of the theme in use, made once per theme. */
    public app.reader.view.style.ColorProfile getColorProfile() {
        String key = getColorProfileKey();
        app.reader.view.style.ColorProfile profile = colorProfiles.get(key);
        if (profile == null) {
            int background;
            int text;
            switch (key) {
                case PROFILE_DARK:
                    background = appContext.getResources().getColor(R.color.novel_reader_bg_night);
                    text = appContext.getResources().getColor(R.color.novel_reader_text_night);
                    break;
                case "gray":
                    background = 0xFFE3E3E3;
                    text = 0xFF333333;
                    break;
                case "eye_friendly":
                    background = 0xFFCCE8CF;
                    text = 0xFF2D3B2F;
                    break;
                case "parchment":
                    background = 0xFFF2E3C0;
                    text = 0xFF3D3020;
                    break;
                case "memory":
                    background = 0xFFF8E1E4;
                    text = 0xFF3D2B2E;
                    break;
                case "darkyellow":
                    background = 0xFF59483A;
                    text = 0xFFD9C9AE;
                    break;
                default:
                    background = appContext.getResources().getColor(R.color.novel_reader_bg_day);
                    text = appContext.getResources().getColor(R.color.novel_reader_text_day);
                    break;
            }
            profile = new app.reader.view.style.ColorProfile(key, background, text);
            colorProfiles.put(key, profile);
        }
        return profile;
    }

    public boolean isVoicePlaying() {
        return voicePlayManager.getState() == PlayState.PLAYING;
    }

    public boolean isVoiceActive() {
        return false;
    }

    public boolean isVoiceInProgress() {
        return false;
    }

    public boolean isReaderSupported() {
        return isBookStarted;
    }

    public void parseBookConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            commandUrl = new org.json.JSONObject(config).optString("command", commandUrl);
        } catch (org.json.JSONException e) {
            Log.w(TAG, "book config is no json: " + config);
        }
    }

    // ReaderBridge

    @Override
    public boolean notifyAdReady() {
        return false;
    }

    /** Nobody is a VIP in this reader. */
    @Override
    public boolean isVipUser() {
        return false;
    }

    /** The text layout code last set (20 close, 21 middle, 22 loose line spacing). */
    @Override
    public int getFontSize() {
        return textLayout;
    }

    /**
     * The text layout (ReaderManager.setTextLayout): 20, 21 and 22 run the close, middle and loose
     * line-spacing actions; the host's other codes (-1 after a purchase, 2 after sign-in) lay the
     * open chapter out again with the spacing kept.
     */
    @Override
    public void setFontSize(int layout) {
        if (layout < 20 || layout > 22) {
            refreshBookState();
            return;
        }
        textLayout = layout;
        String key = layout == 20 ? "lineSpaceClose" : layout == 22 ? "lineSpaceLoose" : "lineSpaceMiddle";
        BackgroundTask action = actions.get(key);
        if (action != null) {
            action.runIfReady();
        }
    }

    /** Whether text can be selected (ReaderManager.isTextSelectable): not in this reader. */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Whether the reader acts on the key (ReaderManager asks for the volume keys, 24 and 25): this
     * reader turns pages by taps only.
     */
    @Override
    public boolean setOption(int keyCode, boolean longPress) {
        return false;
    }

    @Override
    public boolean isAutoPlaying() {
        return false;
    }

    @Override
    public AnimationType getSettings() {
        return animationType;
    }

    /** Milliseconds read since the reader opened. */
    @Override
    public long getReadDuration() {
        return readMillis + (readStart != 0 ? System.currentTimeMillis() - readStart : 0);
    }

    @Override
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    @Override
    public void setAnimationType(AnimationType type) {
        if (type != null) {
            animationType = type;
        }
    }

    /** Full screen (ReaderManager.isFullScreen): while the menu is hidden. */
    @Override
    public boolean isAdEnabled() {
        return !isMenuShowing();
    }

    /** Local books have no paid pages. */
    @Override
    public boolean isPageLocked() {
        return false;
    }

    /**
     * Whether a tap anywhere turns the page (ReaderManager.isBookmarkEnabled reports it as the
     * full-screen flip state): here the middle of the page opens the menu.
     */
    @Override
    public boolean onAdAttached() {
        return false;
    }

    /** Swiping pages on or off (ReaderManager.setSwipeEnabled). */
    @Override
    public void setPreAdShown(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public void bindView(View view, String path) {
        attachView(view, path);
    }

    @Override
    public void attachAdView(View view, String s) {
        if (fbReader == null || view == null) {
            return;
        }
        ViewGroup adRoot = fbReader.getAdRoot();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        adRoot.addView(view);
        adRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public String getString(String key) {
        return properties.get(key);
    }

    @Override
    public void trackEvent(String category, String label) {
        Log.d(TAG, category + " " + label);
    }

    @Override
    public void preloadAd() {
    }

    @Override
    public void onPageEvent(int state, boolean pageProgressing, String scheme) {
        if (!pageProgressing) {
            onPageChanged();
        }
    }

    /** The open book's id (ReaderManager.getBookId). */
    @Override
    public String getReaderText() {
        return bookId;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * The catalog index of the chapter the reader shows or is opening: the host's callers
     * (ReaderManager.getPageCount) compare a chapter's index with it to tell the current chapter.
     */
    @Override
    public int getPageCount() {
        if (fbReader == null) {
            return liteBook != null ? liteBook.openingIndex : 0;
        }
        FBReader.OnlineBook online = fbReader.getOnlineBook();
        return online != null ? online.openingIndex : fbReader.getCatalogIndex();
    }

    /** Turns to the page of the current chapter. */
    @Override
    public void setPageIndex(int page) {
        if (fbReader == null || page < 0 || page >= fbReader.getPageCount()) {
            return;
        }
        while (fbReader.getPageIndex() < page && fbReader.turnPageForward()) {
        }
        while (fbReader.getPageIndex() > page && fbReader.turnPageBack()) {
        }
    }

    /** The open book's file (ReaderManager.getBookPath); its id when it has no local file. */
    @Override
    public String getBookId() {
        BookInfo info = getBookInfo();
        if (info != null && !TextUtils.isEmpty(info.localPath)) {
            return info.localPath;
        }
        return bookId;
    }

    @Override
    public void refresh() {
        refreshPage();
    }

    @Override
    public void setPageSize(int width, int height) {
        pageWidth = width;
        pageHeight = height;
    }

    @Override
    public boolean isLandscape() {
        ZLibrary library = ZLibrary.Instance();
        return library != null && library.isLandscape();
    }

    @Override
    public boolean isActive() {
        return fbReader != null && !fbReader.isFinishing();
    }

    /** Leaves the reader (the keyed action "exit"): the read-aloud stops and the reader closes. */
    public void toggleVoicePlay() {
        voicePlayManager.stop();
        if (fbReader != null && !fbReader.isFinishing()) {
            fbReader.finish();
        }
    }

    /** The reader closed: nothing may reach it any more. */
    @Override
    public void release() {
        onReaderPaused();
        timerHandler.removeCallbacksAndMessages(null);
        fbReader = null;
        book = null;
        isBookStarted = false;
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void attachView(View view, String key) {
        if (fbReader == null || view == null) {
            return;
        }
        ViewGroup tail = fbReader.getTailLayout();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setTag(key);
        tail.addView(view);
        tail.setVisibility(View.VISIBLE);
    }

    @Override
    public void detachView(View view, String key) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            if (parent.getChildCount() == 0) {
                parent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    @Override
    public boolean isStatusBarHidden() {
        return !isMenuShowing();
    }

    @Override
    public boolean isVisible() {
        return fbReader != null && fbReader.isForeground();
    }

    @Override
    public int currentChapterIndex() {
        return fbReader != null ? fbReader.getChapterIndex() : -1;
    }

    @Override
    public boolean isBookOpened() {
        return book != null;
    }

    /** A one-field JSON text for the host's messages. */
    public String buildJson(String key, String value) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put(key, value);
        } catch (org.json.JSONException e) {
            // a string key and value always go in
        }
        return json.toString();
    }

    /** The read-aloud info for the host: the given JSON with the open book's id. */
    public String buildTtsLibInfo(String jsonText) {
        try {
            org.json.JSONObject json = new org.json.JSONObject(jsonText);
            json.put("bookid", bookId);
            return json.toString();
        } catch (org.json.JSONException e) {
            return jsonText;
        }
    }
}
