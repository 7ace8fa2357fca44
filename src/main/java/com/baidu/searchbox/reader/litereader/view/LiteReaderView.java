package com.baidu.searchbox.reader.litereader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;

import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.text.view.ZLTextPaginator;

import app.reader.lite.lifecycle.ChapterPagesCallback;
import app.reader.litereader.adapter.ChapterLoadCallback;
import app.reader.litereader.adapter.ChapterLoadCallback3;
import app.reader.litereader.adapter.ChapterScrollListener;
import app.reader.litereader.adapter.ItemVisibilityListener;
import app.reader.litereader.adapter.ListAction;
import app.reader.litereader.adapter.LiteReaderRcvAdapter;
import app.reader.litereader.adapter.PageRetryHandler;
import app.reader.litereader.adapter.ReaderScrollListener;
import app.reader.litereader.adapter.ReaderTouchListener;
import app.reader.litereader.adapter.ReaderViewUpdateTask;
import app.reader.litereader.adapter.ScrollVisibleItemsListener;
import app.reader.book.util.ReadState;
import app.reader.menu2.ErrorPageView;
import app.reader.model.PageData;
import app.reader.model.PageStatus;
import base.app.activity.util.ActivityStack;

/**
 * The lite reader's scrolling page list: the pages of the loaded chapters one under another, shown
 * through LiteReaderRcvAdapter (text pages, loading and error items, the inserted pages). A chapter
 * is laid out when it is loaded; the scroll listener appends the next chapter near the end of the
 * list and prepends the previous one at the top.
 */
public class LiteReaderView extends FrameLayout {
    /** Told when the top page changes to another chapter or position, and when the adapter inserted pages. */
    public interface ReaderListener {
        void onPageShown(int chapterIndex, ZLTextPage page);

        void onAdPagesFilled();

        void onOperateBannerInserted();

        /** The list now holds only this chapter (a jump to it). */
        void onChapterShown(int chapterIndex);
    }

    /** Told whether a switch to a page went through. */
    public interface OnPageChangeListener {
        void onSuccess(int index, int offset);

        void onError(int errorCode, String errorMessage);
    }

    /** Told of the view's events by the activity's listener objects. */
    public interface ViewEventListener {
    }

    public interface ReaderEventListener {
    }

    public interface MenuListener {
    }

    /** Where reading stands: the chapter of the top page and the number of its pages. */
    public static class ReaderState {
        public int chapterIndex;
        public int totalPages;
        /** The top page's index in its chapter. */
        public int pageIndex;
        /** The title bar's measured height (0 before it was measured). */
        public int measuredHeight;
        /** A scroll to a list position was asked and is under way. */
        public boolean pending;
    }

    /** Loads the text of one chapter of a book read online; the listener gets null when it fails. */
    public interface ChapterTextLoader {
        void loadChapterText(int chapterIndex, FBReader.OnlineTextListener listener);
    }

    /** Loads the chapter where reading stands again (an error page's retry); opens the book again while it has no text. */
    public class LoadController {
        public void retry() {
            if (textModel == null && openRetry != null) {
                openRetry.run();
                return;
            }
            int chapter = getCurrentChapterIndex();
            showChapterPages(chapter < 0 ? 0 : chapter);
        }
    }

    /** The title bar's loading mark: shown while the chapter's title is not known, gone at state 0 (loaded). */
    public static class TitleLoadingView extends ProgressBar {
        public TitleLoadingView(Context context) {
            super(context);
        }

        public void setLoadState(int state) {
            setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** When the list was last scrolled and when reading progress was last reported from a scroll (shared by every reader view). */
    public static long lastScrollTime;
    public static long lastReportTime;

    private final RecyclerView recyclerView;
    /** The title bar over the list: the shown chapter's title, its event entry (subtitle) and the bar as its click area. */
    private final LinearLayout titleBar;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TitleLoadingView titleLoadingView;
    /** The page at the top of the list, whose chapter the title bar names. */
    private PageData shownPage;
    /** Told the title bar's day/night entry text; none is set in this reader. */
    private Object resultTarget;
    private final LinearLayoutManager layoutManager;
    private final LiteReaderRcvAdapter adapter = new LiteReaderRcvAdapter();
    private final ChapterScrollListener scrollListener;
    private final LoadController loadController = new LoadController();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ZLTextModel textModel;
    /** A book read online: one text model per loaded chapter, the catalog's size and the chapter loader. */
    private ChapterTextLoader chapterLoader;
    private final Map<Integer, ZLTextModel> chapterModels = new HashMap<>();
    private int onlineChapterCount;
    private int onlineChapter;
    private int fontLevel = 6;
    private boolean nightMode;
    private ReaderListener listener;
    /** The loading overlay, made by LoadingViewSetupTask on the first showLoading. */
    private app.reader.menu.LoadingOverlay loadingOverlay;
    private ErrorPageView errorPageView;
    private Runnable openRetry;
    private final ReaderState state = new ReaderState();
    private volatile boolean loadingMore;
    private volatile boolean loadingUp;
    /** The list is being refreshed (ReaderStateResetTask). */
    private volatile boolean refreshing;
    private volatile long lastLoadMoreTime;
    private volatile long lastLoadUpTime;
    /** Told of a tap on the middle of the page (the menu's toggle). */
    private View.OnClickListener tapListener;
    private float downX;
    private float downY;
    /** The touch as ReaderTouchListener follows it: its action, its moves and their distances. */
    private final ReaderTouchListener touchListener = new ReaderTouchListener(this);
    private int touchAction;
    private int lastAction;
    private int moveCount;
    private float moveDistanceX;
    private float moveDistanceY;
    /** The list's scroll offset where the drag began. */
    private int prevY;
    /** The page's measured height once a tap measured it (count 0 before). */
    private ReadState readState;

    /** The page list's adapter (the menu's item callback binds its first, last and shown items again). */
    public LiteReaderRcvAdapter getListAdapter() {
        return adapter;
    }

    public LiteReaderView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.holderCallback = new PageRetryHandler(this);
        scrollListener = new ChapterScrollListener(this, false);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(new ItemVisibilityListener(this, recyclerView));
        recyclerView.addOnScrollListener(new ScrollVisibleItemsListener(this));
        recyclerView.addOnScrollListener(new ReaderScrollListener(this));
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(margin(), 0, margin(), 0);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setSingleLine(true);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleLoadingView = new TitleLoadingView(context);
        titleBar.addView(titleLoadingView, new LinearLayout.LayoutParams(margin(), margin()));
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleBar.addView(subtitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin(), Gravity.TOP));
        RelativeLayout loadingContainer = new RelativeLayout(context);
        loadingContainer.setId(com.example.novelaarmerge.R.id.layoutLoadingContainer);
        loadingContainer.setVisibility(View.GONE);
        addView(loadingContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setReaderListener(ReaderListener listener) {
        this.listener = listener;
        adapter.readerListener = listener;
    }

    /** How the book is opened again when its text could not be had (the error page's retry). */
    public void setOpenRetry(Runnable openRetry) {
        this.openRetry = openRetry;
    }

    public void setOnTapListener(View.OnClickListener listener) {
        this.tapListener = listener;
    }

    /** ReaderTouchListener follows the touch (a tap on the page's middle tells the tap listener); it goes on to the list either way. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touchListener.onTouch(this, event);
        return super.dispatchTouchEvent(event);
    }

    public static void setTouchAction(LiteReaderView view, int action) {
        view.touchAction = action;
    }

    public static int getTouchAction(LiteReaderView view) {
        return view.touchAction;
    }

    public static void setLastAction(LiteReaderView view, int action) {
        view.lastAction = action;
    }

    public static void setDownX(LiteReaderView view, float x) {
        view.downX = x;
    }

    public static float getDownX(LiteReaderView view) {
        return view.downX;
    }

    public static void setDownY(LiteReaderView view, float y) {
        view.downY = y;
    }

    public static float getDownY(LiteReaderView view) {
        return view.downY;
    }

    /** A move of the touch is counted; the first keeps the list's scroll offset where the drag began. */
    public static void saveMoveOrigin(LiteReaderView view) {
        if (view.moveCount++ == 0) {
            view.prevY = view.recyclerView.computeVerticalScrollOffset();
        }
    }

    public static void setMoveDistanceX(LiteReaderView view, float distance) {
        view.moveDistanceX = distance;
    }

    public static void setMoveDistanceY(LiteReaderView view, float distance) {
        view.moveDistanceY = distance;
    }

    public static int getMoveCount(LiteReaderView view) {
        return view.moveCount;
    }

    /** The touch ended: its moves are no longer counted. */
    public static void setMoveState(LiteReaderView view, int moveCount) {
        view.moveCount = moveCount;
    }

    public static int getPrevY(LiteReaderView view) {
        return view.prevY;
    }

    /** The list's scroll offset now. */
    public static int getCurrentY(LiteReaderView view) {
        return view.recyclerView.computeVerticalScrollOffset();
    }

    public static ReadState getReadState(LiteReaderView view) {
        return view.readState;
    }

    public static void setReadState(LiteReaderView view, ReadState readState) {
        view.readState = readState;
    }

    /** The view whose height the tap zones divide: the page list. */
    public static View getContentView(LiteReaderView view) {
        return view.recyclerView;
    }

    /** The page's height is measured: it is kept for the next taps, and this tap is taken with it. */
    public static void applyMeasureResult(LiteReaderView view, int height, MotionEvent event) {
        view.readState.count = height;
        dispatchTouch(view, height, event);
    }

    /** A tap on the middle third of the page's height tells the tap listener (the menu's toggle). */
    public static void dispatchTouch(LiteReaderView view, int height, MotionEvent event) {
        if (view.tapListener != null && event.getY() > height / 3f && event.getY() < height * 2 / 3f) {
            view.tapListener.onClick(view);
        }
    }

    public void setTextModel(ZLTextModel model) {
        this.textModel = model;
        resetPages();
    }

    /**
     * The book is read online: the model holds the chapter of the index, the catalog has the given
     * number of chapters and the loader loads the others when the list reaches them.
     */
    public void setOnlineChapters(int chapterIndex, int chapterCount, ZLTextModel model, ChapterTextLoader loader) {
        chapterLoader = loader;
        chapterModels.clear();
        chapterModels.put(chapterIndex, model);
        onlineChapterCount = Math.max(chapterCount, chapterIndex + 1);
        onlineChapter = chapterIndex;
        setTextModel(model);
    }

    /** The number of chapters of the book (its catalog's, when it is read online). */
    private int chapterCount() {
        return chapterLoader != null ? onlineChapterCount : textModel.getChapterCount();
    }

    public void setFontLevel(int level) {
        fontLevel = level;
    }

    public int getFontLevel() {
        return fontLevel;
    }

    public void setNightMode(boolean night) {
        nightMode = night;
        adapter.notifyDataSetChanged();
    }

    public boolean isReaderReady() {
        return textModel != null && !textPages().isEmpty();
    }

    public void resetPages() {
        adapter.setItems(new ArrayList<PageData>());
    }

    private int pageWidth() {
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return w - 2 * margin();
    }

    private int pageHeight() {
        int h = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        return h - 2 * margin();
    }

    private int margin() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    }

    /** The height of one text page in the list. */
    int itemHeight() {
        return pageHeight() + 2 * margin();
    }

    ZLTextPaginator paginator() {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10 + 2 * fontLevel,
                getResources().getDisplayMetrics()));
        return new ZLTextPaginator(paint, pageWidth(), pageHeight(), 1.6f);
    }

    /** Draws one text page (background and text) as a page of this reader. */
    void drawPage(Canvas canvas, ZLTextPage page) {
        canvas.drawColor(getResources().getColor(nightMode ? R.color.novel_reader_bg_night : R.color.novel_reader_bg_day));
        paint.setColor(getResources().getColor(nightMode ? R.color.novel_reader_text_night : R.color.novel_reader_text_day));
        if (page != null) {
            paginator().draw(canvas, page, margin(), margin());
        }
    }

    /** The chapter's pages as the adapter shows them; a local text's chapters have no ids, so the index stands for it. */
    private List<PageData> layoutChapter(int chapter) {
        // an online chapter is the whole of its own model
        ZLTextModel model = chapterLoader != null ? chapterModels.get(chapter) : textModel;
        int inModel = chapterLoader != null ? 0 : chapter;
        int from = inModel == 0 ? 0 : model.getChapterStart(inModel);
        int to = chapterLoader == null && inModel + 1 < model.getChapterCount() ? model.getChapterStart(inModel + 1) : model.getParagraphsNumber();
        List<String> titles = model.getChapterTitles();
        List<PageData> pages = new ArrayList<>();
        for (ZLTextPage page : paginator().paginate(model, from, Math.max(from + 1, to))) {
            PageData data = new PageData();
            data.chapterIndex = chapter;
            data.pageIndex = pages.size();
            data.chapterId = String.valueOf(chapter);
            data.chapterTitle = inModel < titles.size() ? titles.get(inModel) : "";
            data.textPage = page;
            data.pageText = page.getText();
            data.status = PageStatus.Ready;
            pages.add(data);
        }
        for (PageData data : pages) {
            data.totalPercent = (data.pageIndex + 1) * 100 / pages.size();
        }
        return pages;
    }

    /** Lays out the chapter and hands its pages to the callback; an index outside the book is an error. */
    public static void loadChapter(final LiteReaderView view, final int chapterIndex, final ChapterPagesCallback callback, final int from, final String extra) {
        if (view.textModel == null || chapterIndex < 0 || chapterIndex >= view.chapterCount()) {
            if (callback != null) {
                callback.onError("chapter index is invalid");
            }
            return;
        }
        if (view.chapterLoader != null && view.chapterModels.get(chapterIndex) == null) {
            view.chapterLoader.loadChapterText(chapterIndex, model -> {
                if (model == null) {
                    if (callback != null) {
                        callback.onError("chapter load failed");
                    }
                    return;
                }
                view.chapterModels.put(chapterIndex, model);
                loadChapter(view, chapterIndex, callback, from, extra);
            });
            return;
        }
        List<PageData> pages = view.layoutChapter(chapterIndex);
        if (callback == null) {
            return;
        }
        if (pages.isEmpty()) {
            callback.onError("chapter has no pages");
        } else {
            callback.onPagesLoaded(pages);
        }
    }

    /** The text pages of the list, in order (loading, error and inserted pages left out). */
    private List<PageData> textPages() {
        List<PageData> pages = new ArrayList<>();
        for (PageData item : adapter.items) {
            if (item.status == PageStatus.Ready && item.textPage != null) {
                pages.add(item);
            }
        }
        return pages;
    }

    /** Shows only the chapter, from its first page. */
    public void showChapterPages(int chapterIndex) {
        showChapterPages(chapterIndex, null);
    }

    /** Shows only the chapter, from its first page; the callback, if any, is told once its pages stand in the list. */
    public void showChapterPages(int chapterIndex, final ChapterPagesCallback shown) {
        if (textModel == null || chapterIndex < 0 || chapterIndex >= chapterCount()) {
            return;
        }
        loadChapter(this, chapterIndex, new ChapterPagesCallback() {
            @Override
            public void onPagesLoaded(List<PageData> pageList) {
                adapter.setItems(pageList);
                layoutManager.scrollToPositionWithOffset(0, 0);
                notifyShown(0);
                if (listener != null) {
                    listener.onChapterShown(chapterIndex);
                }
                if (shown != null) {
                    shown.onPagesLoaded(pageList);
                }
            }

            @Override
            public void onError(String message) {
                if (shown != null) {
                    shown.onError(message);
                }
            }
        }, 0, null);
    }

    /** Shows the chapter of the id (a page's chapterId: the chapter's index in this reader) from its first page. */
    public void setCurrentChapter(String chapterId) {
        try {
            showChapterPages(Integer.parseInt(chapterId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /** Scrolls the list to the text page of the index and reports it as the page shown; an index outside the list does nothing. */
    public void scrollTo(int pageIndex, int from, Object page, Object extra) {
        if (pageIndex < 0 || pageIndex >= getPageCount()) {
            return;
        }
        setCurrentPage(this, pageIndex);
        notifyShown(pageIndex);
    }

    /** The list items from start to end (list positions) are bound again, as they look now. */
    public void updatePageRange(int startIndex, int endIndex) {
        if (startIndex < 0 || endIndex < startIndex) {
            return;
        }
        adapter.notifyItemRangeChanged(startIndex, endIndex - startIndex + 1);
    }

    /** The book's number of chapters. */
    public int getChapterCount() {
        return textModel == null ? 0 : chapterCount();
    }

    /**
     * The menu's progress bar chose a chapter: shows it from its first page (the bar passes the
     * chapter's start, "0:0:0", as the position).
     */
    public void goToPage(int chapterIndex, String position, String from, int type, Object extra, int flags) {
        showChapterPages(chapterIndex);
    }

    /** Shows the chapter holding the position, scrolled to the page with it. */
    public void showPosition(int paragraph, int offset) {
        if (textModel == null) {
            return;
        }
        int chapter = chapterLoader != null ? onlineChapter
                : textModel.getCurrentChapterIndex(Math.max(0, Math.min(paragraph, textModel.getParagraphsNumber() - 1)));
        showChapterPages(chapter);
        List<PageData> pages = textPages();
        List<ZLTextPage> laid = new ArrayList<>();
        for (PageData page : pages) {
            laid.add(page.textPage);
        }
        int index = ZLTextPaginator.findPage(laid, paragraph, offset);
        setCurrentPage(this, index);
        notifyShown(index);
    }

    /** Appends the chapter after the last one loaded; false at the end of the book. */
    public boolean loadMore() {
        List<PageData> pages = textPages();
        if (textModel == null || pages.isEmpty()) {
            return false;
        }
        int next = pages.get(pages.size() - 1).chapterIndex + 1;
        if (next >= chapterCount()) {
            return false;
        }
        loadChapter(this, next, new ChapterLoadCallback(scrollListener), 1, null);
        return true;
    }

    /** Prepends the chapter before the first one loaded; false at the start of the book. */
    public boolean loadUp() {
        List<PageData> pages = textPages();
        if (textModel == null || pages.isEmpty() || pages.get(0).chapterIndex <= 0) {
            return false;
        }
        loadChapter(this, pages.get(0).chapterIndex - 1, new ChapterLoadCallback3(scrollListener, getCurrentPage()), 2, null);
        return true;
    }

    /** Index of the top visible text page; 0 before the list is laid out. */
    public int getCurrentPage() {
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return 0;
        }
        int index = 0;
        for (int i = 0; i < adapter.items.size(); i++) {
            PageData item = adapter.items.get(i);
            if (item.status == PageStatus.Ready && item.textPage != null) {
                if (i >= first) {
                    return index;
                }
                index++;
            }
        }
        return Math.max(0, index - 1);
    }

    public ZLTextPage getPage(int index) {
        List<PageData> pages = textPages();
        return index >= 0 && index < pages.size() ? pages.get(index).textPage : null;
    }

    public int getPageCount() {
        return textPages().size();
    }

    public int getCurrentChapterIndex() {
        List<PageData> pages = textPages();
        int index = getCurrentPage();
        return index < pages.size() ? pages.get(index).chapterIndex : -1;
    }

    /** Reports the top page (the scroll listener loads the neighbouring chapters). */
    public void notifyScrolled() {
        if (layoutManager.findFirstVisibleItemPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        notifyShown(getCurrentPage());
    }

    private void notifyShown(int index) {
        List<PageData> pages = textPages();
        if (index >= 0 && index < pages.size()) {
            int chapter = pages.get(index).chapterIndex;
            int count = 0;
            for (PageData page : pages) {
                count += page.chapterIndex == chapter ? 1 : 0;
            }
            state.chapterIndex = chapter;
            state.totalPages = count;
            state.pageIndex = pages.get(index).pageIndex;
            shownPage = pages.get(index);
            // the title bar names the chapter now on top
            new Handler(Looper.getMainLooper()).post(new ReaderViewUpdateTask(this, -1));
        }
        if (listener != null && index >= 0 && index < pages.size()) {
            listener.onPageShown(pages.get(index).chapterIndex, pages.get(index).textPage);
        }
    }

    /** The book's catalog, as the chapter store of the reading book holds it; null before one is loaded. */
    public app.cache.TextModelListDirectory getCatalogGroup() {
        app.cache.ChapterModelList chapters = app.reader.piracy.PiratedChapterLoader.getInstance().readerController;
        return chapters != null ? chapters.bookDirectory : null;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void refreshView() {
        adapter.notifyDataSetChanged();
    }

    /** No chapter is loaded while the reader has no text. */
    public boolean shouldSkipLoad() {
        return textModel == null;
    }

    /** A load that was not started: its loading item goes and a later scroll may load again. */
    public void onSkipLoad() {
        new app.reader.litereader.adapter.HideMenuTask(this).run();
    }

    /** Shows the loading overlay over the list until dismissLoading. */
    public void showLoading() {
        new app.reader.litereader.adapter.LoadingViewSetupTask(this).run();
    }

    public void dismissLoading() {
        new app.reader.litereader.adapter.HideLoadingRunnable(this).run();
    }

    public static app.reader.menu.LoadingOverlay getLoadingOverlay(LiteReaderView view) {
        return view.loadingOverlay;
    }

    public static void setLoadingOverlay(LiteReaderView view, app.reader.menu.LoadingOverlay overlay) {
        view.loadingOverlay = overlay;
    }

    /** Shows the chapter from its first page (the reading state's chapter after a reset). */
    public void loadChapter(int chapterIndex) {
        new app.reader.litereader.adapter.ChapterLoadTask(this, chapterIndex, null).run();
    }

    /** A request for a chapter's pages: its index and the extra its load carries. */
    public static class PageEvent {
        public final int chapterIndex;
        public final String extra;

        PageEvent(int chapterIndex, String extra) {
            this.chapterIndex = chapterIndex;
            this.extra = extra;
        }
    }

    public static PageEvent buildPageEvent(LiteReaderView view, int chapterIndex, String extra) {
        return new PageEvent(chapterIndex, extra);
    }

    /** Shows the requested chapter alone in the list, from its first page. */
    public static void sendPageEvent(LiteReaderView view, PageEvent event) {
        view.showChapterPages(event.chapterIndex);
    }

    public static ReaderState getState(LiteReaderView view) {
        return view.state;
    }

    /**
     * The chapter was laid out again (another font): scrolls to the page at the same share of the
     * chapter as the one shown before, which had the given number of pages.
     */
    public static void repaintPages(LiteReaderView view, int chapterIndex, int totalPages) {
        List<PageData> pages = view.textPages();
        int count = 0;
        int first = -1;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).chapterIndex == chapterIndex) {
                first = first < 0 ? i : first;
                count++;
            }
        }
        if (first < 0) {
            return;
        }
        int page = totalPages > 0 ? view.state.pageIndex * count / totalPages : 0;
        setCurrentPage(view, first + Math.min(page, count - 1));
        view.notifyShown(first + Math.min(page, count - 1));
    }

    /** Loads the chapter where reading stands again. */
    public static void reloadChapter(LiteReaderView view) {
        view.loadController.retry();
    }

    public static LoadController getPresenter(LiteReaderView view) {
        return view.loadController;
    }

    public static boolean isNightMode(LiteReaderView view) {
        return view.nightMode;
    }

    /** The page list was emptied for a new layout: the loading overlay shows until it stands. */
    public static void beginRender(LiteReaderView view) {
        view.showLoading();
    }

    /** The loading item at the list's end goes (the load ended). */
    public static void hideLoadingView(LiteReaderView view) {
        new app.reader.litereader.adapter.HideMenuTask(view).run();
    }

    /** The chapter came back empty: the error page tells it was taken down. */
    public static void showChapterError(LiteReaderView view, int chapterIndex) {
        showErrorState(view, 0x04);
    }

    /** The book's id is not valid: the error page tells of the book. */
    public static void showInvalidBookError(LiteReaderView view, int chapterIndex) {
        showErrorState(view, 0x02);
    }

    /** Any other failed load: the error page offers a reload. */
    public static void showLoadError(LiteReaderView view, int errorCode, int chapterIndex) {
        showErrorState(view, 0x01);
    }

    private static void showErrorState(LiteReaderView view, int error) {
        view.post(new app.reader.litereader.adapter.ShowErrorTask(view, (view.nightMode ? 0x10 : 0x08) | error));
    }

    public static ErrorPageView getErrorPageView(LiteReaderView view) {
        return view.errorPageView;
    }

    public static void setErrorPageView(LiteReaderView view, ErrorPageView errorPageView) {
        view.errorPageView = errorPageView;
    }

    /** Scrolls the list to the page at the position (its top at the list's top). */
    public static void updatePosition(LiteReaderView view, int position) {
        view.layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public static LiteReaderRcvAdapter getAdapter(LiteReaderView view) {
        return view.adapter;
    }

    public static LiteReaderRcvAdapter getRcvAdapter(LiteReaderView view) {
        return view.adapter;
    }

    public static RecyclerView getRecyclerView(LiteReaderView view) {
        return view.recyclerView;
    }

    public static LinearLayoutManager getLayoutManager(LiteReaderView view) {
        return view.layoutManager;
    }

    public static Context getReaderContext(LiteReaderView view) {
        return view.getContext();
    }

    public static LoadController getLoadController(LiteReaderView view) {
        return view.loadController;
    }

    /** Scrolls the list to the text page of the index. */
    public static void setCurrentPage(LiteReaderView view, int pageIndex) {
        List<PageData> pages = view.textPages();
        if (pageIndex >= 0 && pageIndex < pages.size()) {
            view.layoutManager.scrollToPositionWithOffset(view.adapter.items.indexOf(pages.get(pageIndex)), 0);
        }
    }

    public static boolean isLoadingMore(LiteReaderView view) {
        return view.loadingMore;
    }

    public static void setLoadingMore(LiteReaderView view, boolean loading) {
        view.loadingMore = loading;
    }

    /** The next chapter's load finished (the flag onLoadMore set). */
    public static void setPageLoading(LiteReaderView view, boolean loading) {
        view.loadingMore = loading;
    }

    public static boolean isLoadingUp(LiteReaderView view) {
        return view.loadingUp;
    }

    public static void setLoadingUp(LiteReaderView view, boolean loading) {
        view.loadingUp = loading;
    }

    public static void setRefreshing(LiteReaderView view, boolean refreshing) {
        view.refreshing = refreshing;
    }

    /** The list holds no text page. */
    public static boolean isEmptyState(LiteReaderView view) {
        return view.textPages().isEmpty();
    }

    /** The previous chapter's load finished (the flag onLoadUp set). */
    public static void setLoading(LiteReaderView view, boolean loading) {
        view.loadingUp = loading;
    }

    public static long getLastLoadMoreTime(LiteReaderView view) {
        return view.lastLoadMoreTime;
    }

    public static void setLastLoadMoreTime(LiteReaderView view, long time) {
        view.lastLoadMoreTime = time;
    }

    public static long getLastLoadUpTime(LiteReaderView view) {
        return view.lastLoadUpTime;
    }

    public static void setLastLoadUpTime(LiteReaderView view, long time) {
        view.lastLoadUpTime = time;
    }

    /** A chapter may be prepended once the reader shows text. */
    public static boolean canLoadUp(LiteReaderView view) {
        return view.isReaderReady();
    }

    public static void showBottomLoading(LiteReaderView view) {
        view.adapter.updateBottomLoading(ListAction.add);
    }

    public static TextView getTitleView(LiteReaderView view) {
        return view.titleView;
    }

    public static TextView getSubtitleView(LiteReaderView view) {
        return view.subtitleView;
    }

    public static LinearLayout getTitleBar(LiteReaderView view) {
        return view.titleBar;
    }

    public static View getClickView(LiteReaderView view) {
        return view.titleBar;
    }

    public static TitleLoadingView getLoadingView(LiteReaderView view) {
        return view.titleLoadingView;
    }

    public static Object getResultTarget(LiteReaderView view) {
        return view.resultTarget;
    }

    /** The list scrolls its pages one under another; it does not turn them as pages. */
    public static boolean isPagingEnabled(LiteReaderView view) {
        return false;
    }

    /** The page at the top of the list; null before one was shown. */
    public static PageData getCurrentPage(LiteReaderView view) {
        return view.shownPage;
    }

    /** The page at the top of the list, whose chapterId names the chapter being read; null before one was shown. */
    public static PageData getChapterInfo(LiteReaderView view) {
        return view.shownPage;
    }

    public static PageData getLoadingPage(LiteReaderView view) {
        return view.shownPage;
    }

    public static void setCurrentPage(LiteReaderView view, PageData page) {
        view.shownPage = page;
    }

    public static LiteReaderRcvAdapter getPageManager(LiteReaderView view) {
        return view.adapter;
    }

    /** The list position of the top item. */
    public static int getCurrentIndex(LiteReaderView view) {
        return view.layoutManager.findFirstVisibleItemPosition();
    }

    /** The title bar's entry was tapped: its page opens. */
    public static void jumpToPage(LiteReaderView view, String link, int chapterIndex) {
        ActivityStack.openUrl(view.getContext(), link);
    }

    public static void handleItemClick(LiteReaderView view, String link, int chapterIndex) {
        ActivityStack.openUrl(view.getContext(), link);
    }

    public static void showTopLoading(LiteReaderView view) {
        view.adapter.updateTopLoading(ListAction.add);
    }

    /** A list item is on the screen: a page whose text waited to be laid out again (dirty) is bound again as it now is. */
    public static void onItemVisible(final LiteReaderView view, final PageData item) {
        if (item != null && item.dirty) {
            item.dirty = false;
            view.recyclerView.post(() -> view.adapter.notifyItemChanged(view.adapter.items.indexOf(item)));
        }
    }

    /** Scrolls the list to the text page of the index and reports it as the page shown. */
    public void jumpToPage(int pageIndex) {
        scrollTo(pageIndex, 0, null, null);
    }

    /** The text page of the index is bound again, as it now is. */
    public void refreshPage(int pageIndex) {
        List<PageData> pages = textPages();
        if (pageIndex >= 0 && pageIndex < pages.size()) {
            adapter.notifyItemChanged(adapter.items.indexOf(pages.get(pageIndex)));
        }
    }

    /** Where reading stands, which also marks a scroll to a position under way. */
    public static ReaderState getPageTurnState(LiteReaderView view) {
        return view.state;
    }

    /** The title bar's height over the list: a page scrolled to starts under it. */
    public static int getHeaderHeight(LiteReaderView view) {
        return view.titleBar.getHeight();
    }

    /** Told of the view's reader events (the activity's listener); null before one is set. */
    public static ReaderListener getReaderViewListener(LiteReaderView view) {
        return view.listener;
    }
}
