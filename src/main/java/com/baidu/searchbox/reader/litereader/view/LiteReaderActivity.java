package com.baidu.searchbox.reader.litereader.view;

import app.reader.view.library.ReaderApp;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

import app.cache.ChapterInfo3;
import app.cache.ChapterModelList;
import app.cache.LoadState;
import app.cache.TextModelListDirectory;
import app.navigation.ReaderController;
import app.reader.BookInfo;
import app.reader.ChapterStatus;
import app.reader.ReaderCardData;
import app.reader.ReaderViewBridge;
import app.reader.control.ReadController;
import app.reader.ReaderEntryActivity;
import app.reader.ReaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.litereader.adapter.ActivityPageUpdateTask;
import app.reader.litereader.adapter.AdLoadCallback;
import app.reader.litereader.adapter.ShowMenuTask;
import app.reader.litereader.adapter.ActivityUpdateTask;
import app.reader.litereader.adapter.ChapterJumpCallback;
import app.reader.litereader.adapter.LiteMenuCallback;
import app.reader.litereader.adapter.NovelListCallback;
import app.reader.litereader.callback.ChapterListCallback;
import app.reader.litereader.callback.DelayedActivityTask;
import app.reader.litereader.adapter.LiteReaderProgressListener;
import app.reader.litereader.adapter.LiteReaderMenuListener;
import app.reader.litereader.adapter.MenuActionListener;
import app.reader.litereader.adapter.MenuActivityListener;
import app.reader.litereader.adapter.MenuActivityListener2;
import app.reader.litereader.adapter.ReaderClickListener;
import app.reader.litereader.adapter.ReaderViewListener;
import app.reader.litereader.adapter.ResetPageListTask;
import app.reader.litereader.adapter.SeekbarBubbleListener;
import app.reader.litereader.adapter.ShowErrorTask;
import app.reader.menu2.ErrorPageView;
import app.reader.piracy.PiratedChapterLoader;
import app.reader.tail.TtsConfigStore;
import app.animation.json.BlurUtil;
import app.novel.detail.BookShelfManager;
import app.novel.reader.NovelUtils;
import app.reader.litereader.adapter.AddShelfClickListener;
import app.reader.litereader.adapter.GoBookShelfClickListener;
import com.baidu.searchbox.reader.ad.model.NovelInfo;
import app.reader.tail.VoiceConfig2;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

/**
 * The lite (scrolling) reader. ReaderManager.openBookInLiteReader starts it with the action
 * com.baidu.searchbox.reader.action.VIEW and the extra "book_info"; it reads the same books as
 * FBReader and keeps the reading position, font size and theme under the same keys, so either
 * reader opens where the other stopped.
 */
public class LiteReaderActivity extends ReaderEntryActivity {
    /** ErrorPageView's states of a lost network, by day (0x08) and by night (0x10); its button reloads. */
    private static final int ERROR_NETWORK = 0x09;
    private static final int ERROR_NETWORK_NIGHT = 0x11;
    private BookInfo bookInfo;
    private LiteReaderView readerView;
    private SharedPreferences preferences;
    private TextView errorView;
    private String bookRecommendMeta;
    private View bannerView;
    private List<String> catalogTitles;
    /** The book read online (no file); null for a local book. */
    private FBReader.OnlineBook onlineBook;
    /** The menu's switch (NADefaultMenuView's switchView), on or off. */
    private boolean switchOn;
    /** The menu bar over the page: a tap on the page's middle shows and hides it. */
    private NADefaultMenuView menuBar;
    /** The video ad playing in the page list; null while none plays (the lite list shows no video ads yet). */
    private VideoAdHelper videoAdHelper;
    /** The open reader as the reader's other code reads it (ReaderBridge.instance), while this reader is open. */
    private ReadController controller;
    /** The host's card of a chapter the server answers not paid, shown over the list, and that chapter. */
    private View cardView;
    private int cardIndex;
    /** The book is on the shelf: the menu's shelf item then leaves for the shelf, else it adds the book. */
    private boolean inBookShelf;
    /** The book as the ads read it (its id once the host kept a local book on the shelf). */
    private final NovelInfo novelInfo = new NovelInfo();
    /** The book's ad data, as the chapter extra gave it. */
    private final AdInfo adInfo = new AdInfo();

    /** The ad data of the book read: the number the chapter extra's meta carries (its ad frequency). */
    public static class AdInfo {
        public int detailPageUrl;
    }

    /** Whether a video ad plays in the page list (a catalog jump then tells the page list so). */
    public static class VideoAdHelper {
        public boolean videoAdActive;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReaderApp.init(this).setLiteActivity(this);
        controller = new ReadController(this);
        // the reader's services (host callbacks, data service) know the app before the page list asks them
        ReaderManager.getInstance(this);
        preferences = getSharedPreferences(FBReader.SP_READER, Context.MODE_PRIVATE);
        FrameLayout root = new FrameLayout(this);
        readerView = new LiteReaderView(this);
        readerView.setFontLevel(preferences.getInt(FBReader.KEY_FONT_SIZE, FBReader.DEFAULT_FONT_LEVEL));
        readerView.setNightMode(getSharedPreferences(FBReader.SP_APP, Context.MODE_PRIVATE)
                .getBoolean(FBReader.KEY_NIGHT_MODE, false));
        readerView.setReaderListener(new ReaderViewListener(this));
        root.addView(readerView);
        errorView = new TextView(this);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);
        root.addView(errorView);
        menuBar = new NADefaultMenuView(this);
        menuBar.setOnProgressChangeListener(new LiteReaderProgressListener(this));
        menuBar.setMenuActionListener(new MenuActivityListener(this));
        menuBar.setMenuListener(new MenuActivityListener2(this));
        menuBar.setOnMenuItemClickListener(new MenuActionListener(this));
        menuBar.setOnMenuVisibilityChangeListener(new LiteReaderMenuListener(this));
        menuBar.getBubbleView().setBubbleListener(new SeekbarBubbleListener(this));
        menuBar.setOnListenClickListener(new app.reader.litereader.callback.TtsButtonClickListener(this));
        CatalogItemsStep listStep = new CatalogItemsStep(this);
        menuBar.setListCallbacks(new LiteMenuCallback(listStep), new NovelListCallback(new ChapterTitlesStep(this, null)), new ChapterListCallback(listStep));
        root.addView(menuBar);
        readerView.setOnTapListener(new ReaderClickListener(this));
        setContentView(root);
        // the host's reader state starts with the reader (its pay preview cards are made from here on)
        ReaderViewBridge host = ReaderManager.getInstance(this).readerLauncher;
        if (host != null) {
            host.restoreState(this, savedInstanceState);
        }

        bookInfo = FBReader.readBookInfo(getIntent());
        // the reading book, as the page list reads it (its pirated-site flag, its chapter extra)
        PiratedChapterLoader.getInstance().book = TextUtils.isEmpty(bookInfo.localPath)
                ? new Book(null, bookInfo.bookId) : new Book(ZLFile.createFileByPath(bookInfo.localPath), bookInfo.id);
        inBookShelf = bookInfo.inBookShelf = BookShelfManager.getInstance(this).isOnShelf(NovelUtils.parseBookId(bookInfo.bookId));
        refreshShelfState(this);
        // its chapter extra is loaded for it, not kept from the book read before
        PiratedChapterLoader.getInstance().chapterExtra = null;
        ZLTextModel model = FBReader.loadTextModel(bookInfo);
        if (model == null && TextUtils.isEmpty(bookInfo.localPath) && !TextUtils.isEmpty(bookInfo.bookId)) {
            // opens at the chapter it was left at when the caller names none, as the paged reader does
            if (bookInfo.chapterIndex < 0) {
                bookInfo.chapterIndex = preferences.getInt(FBReader.KEY_CHAPTER + bookInfo.id, 0);
            }
            onlineBook = controller.liteBook = FBReader.loadOnlineText(this, bookInfo, this::showText);
            PiratedChapterLoader.getInstance().book = onlineBook.book;
            controller.book = onlineBook.book;
            return;
        }
        controller.book = PiratedChapterLoader.getInstance().book;
        showText(model);
    }

    /** Shows the book's text from where reading stands, or the error text when there is none. */
    private void showText(ZLTextModel model) {
        if (model == null && onlineBook != null) {
            // read online: a not-paid chapter's card, else the error page over the list, whose button opens the book again
            readerView.setOpenRetry(() -> onlineBook = controller.liteBook = FBReader.loadOnlineText(this, bookInfo, this::showText));
            if (showCardView(onlineBook.openingIndex)) {
                return;
            }
            readerView.post(new ShowErrorTask(readerView, LiteReaderView.isNightMode(readerView) ? ERROR_NETWORK_NIGHT : ERROR_NETWORK));
            return;
        }
        ErrorPageView errorPage = LiteReaderView.getErrorPageView(readerView);
        if (errorPage != null) {
            errorPage.setVisibility(View.GONE);
        }
        if (model == null) {
            errorView.setText(R.string.novel_reader_open_failed);
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        if (onlineBook != null && onlineBook.chapters.bookDirectory != null) {
            // read online: the book's catalog, and its chapters loaded as the list reaches them
            ReaderController.getInstance().directory = onlineBook.chapters.bookDirectory;
            // the reading book's chapter store, whose chapter names the title bar shows
            PiratedChapterLoader.getInstance().readerController = onlineBook.chapters;
            List<String> titles = new ArrayList<>();
            for (ChapterInfo3 chapter : onlineBook.chapters.bookDirectory.chapters) {
                titles.add(chapter.chapterName);
            }
            menuBar.setCatalogItems(titles);
            readerView.setOnlineChapters(Math.max(0, bookInfo.chapterIndex), onlineBook.getChapterCount(), model,
                    (index, listener) -> FBReader.loadOnlineChapter(this, onlineBook, index, text -> {
                        if (text == null) {
                            showCardView(index);
                        }
                        listener.onText(text);
                    }));
        } else {
            TextModelListDirectory directory = new TextModelListDirectory();
            List<String> titles = model.getChapterTitles();
            for (int i = 0; i < model.getChapterCount(); i++) {
                ChapterInfo3 chapter = new ChapterInfo3(true);
                chapter.chapterName = i < titles.size() ? titles.get(i) : "";
                directory.chapters.add(chapter);
            }
            ReaderController.getInstance().directory = directory;
            ChapterModelList chapters = new ChapterModelList();
            chapters.setBookDirectory(directory);
            PiratedChapterLoader.getInstance().readerController = chapters;
            menuBar.setCatalogItems(titles);
            readerView.setTextModel(model);
        }
        // the book's ad data (its chapter extra), as the page list reads it
        PiratedChapterLoader.getInstance().getChapterExtra(new AdLoadCallback(this));
        int[] position = FBReader.savedPosition(preferences, bookInfo);
        readerView.showPosition(position[0], position[1]);
    }

    /** Keeps the top page's start as the book's reading position. */
    public void onPageShown(int chapterIndex, ZLTextPage page) {
        String position = "rps:" + page.getStartParagraph() + "_" + page.getStartOffset();
        bookInfo.readPosition = position;
        bookInfo.chapterIndex = chapterIndex;
        bookInfo.paragraphIndex = page.getStartParagraph();
        bookInfo.charOffset = page.getStartOffset();
        preferences.edit().putString(FBReader.KEY_PROGRESS + bookInfo.id, position)
                .putInt(FBReader.KEY_CHAPTER + bookInfo.id, chapterIndex).apply();
    }

    /**
     * A chapter the server answers not paid or not logged in: its card data (set on the chapter
     * store) gets that state and the host's card view for it shows over the list, as in the paged
     * reader. False when there is no such card.
     */
    private boolean showCardView(int index) {
        LoadState state = onlineBook.chapters.getLoadState(index);
        ReaderCardData card = onlineBook.chapters.currentCard;
        ReaderViewBridge bridge = ReaderManager.getInstance(this).readerLauncher;
        if (bridge == null || card == null || state != LoadState.FAILED_PAY_ERROR && state != LoadState.FAILED_LOGIN_ERROR) {
            return false;
        }
        card.cardState = state == LoadState.FAILED_LOGIN_ERROR ? ChapterStatus.STATUS_NOT_LOGIN : ChapterStatus.STATUS_NOT_PAY;
        View view = bridge.createCardView(this, card);
        if (view == null) {
            return false;
        }
        removeCardView();
        cardView = view;
        cardIndex = index;
        ((FrameLayout) readerView.getParent()).addView(view, 1);
        return true;
    }

    private void removeCardView() {
        if (cardView != null) {
            ((FrameLayout) readerView.getParent()).removeView(cardView);
            cardView = null;
        }
    }

    /** A jump shows a chapter alone in the list: a card left over it goes, as the paged reader's goes with its page. */
    public void onChapterShown(int chapterIndex) {
        removeCardView();
    }

    /** After a purchase or sign-in (the host's text layout code): the card's chapter loads again in its place. */
    public void reload() {
        if (cardView == null) {
            return;
        }
        removeCardView();
        if (readerView.isReaderReady()) {
            readerView.showChapterPages(cardIndex, new ChapterReloadCallback(this, 0));
        } else {
            LiteReaderView.reloadChapter(readerView);
        }
    }

    /** The list switched to the text page of the index: it stands as the page shown (its position kept). */
    public static void onPageChanged(LiteReaderActivity activity, int pageIndex) {
        activity.readerView.scrollTo(pageIndex, 2, null, null);
    }

    /** The ad pages went in between the text pages: the top page is reported again. */
    public void onAdPagesFilled() {
        readerView.notifyScrolled();
    }

    /** The operate banner went in at the top of the list: the top page is reported again. */
    public void onOperateBannerInserted() {
        readerView.notifyScrolled();
    }

    /** A chapter's title is filtered: its error page stands in its place, so the loading circle goes. */
    public void onChapterFiltered() {
        readerView.dismissLoading();
    }

    /** Left: the host keeps the book's reading progress (its shelf record), as the paged reader hands it on. */
    @Override
    protected void onPause() {
        ReaderViewBridge host = ReaderManager.getInstance(this).readerLauncher;
        if (host != null && bookInfo != null && !TextUtils.isEmpty(bookInfo.readPosition)) {
            host.saveReadProgress(bookInfo);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        controller.release();
        // the host's reader state ends with the reader (its pay preview managers go with it)
        ReaderViewBridge host = ReaderManager.getInstance(this).readerLauncher;
        if (host != null) {
            host.resetReaderState(this);
        }
        ReaderApp app = ReaderApp.init(this);
        if (app.getLiteActivity() == this) {
            app.setLiteActivity(null);
        }
        super.onDestroy();
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public LiteReaderView getReaderView() {
        return readerView;
    }

    public static String getBookId(LiteReaderActivity activity) {
        return activity.bookInfo != null ? activity.bookInfo.bookId : null;
    }

    public static BookInfo getBookInfo(LiteReaderActivity activity) {
        return activity.bookInfo;
    }

    public static LiteReaderView getReaderView(LiteReaderActivity activity) {
        return activity.readerView;
    }

    public static VideoAdHelper getVideoAdHelper(LiteReaderActivity activity) {
        return activity.videoAdHelper;
    }

    public static NADefaultMenuView getMenuBar(LiteReaderActivity activity) {
        return activity.menuBar;
    }

    public static ReadController getReadController(LiteReaderActivity activity) {
        return activity.controller;
    }

    /** The lite reader shows no toolbar over the page: the menu bar is its only bar. */
    public void hideToolbar() {
    }

    /** The menu bar has closed (LiteReaderMenuListener); the lite reader has nothing more to do then. */
    public void onMenuClosed() {
    }

    /** The page list, which the menu's progress bar moves. */
    public static LiteReaderView getPageView(LiteReaderActivity activity) {
        return activity.readerView;
    }

    /** Where reading stands in the book ("rps:paragraph_offset"), whatever the kind asked. */
    public String getPageInfo(int type) {
        return bookInfo.readPosition;
    }

    /** Shows the menu, its progress bar at the chapter being read, or hides it when shown. */
    public static void toggleMenu(LiteReaderActivity activity) {
        if (activity.menuBar.isShowing()) {
            activity.menuBar.hide();
            return;
        }
        activity.menuBar.setProgress(activity.readerView.getCurrentChapterIndex(), activity.readerView.getChapterCount());
        activity.menuBar.show();
        activity.readerView.post(new ShowMenuTask(activity));
    }

    /** The host's bridge, which takes the reader's events (null while no host is set). */
    public static ReaderViewBridge getReaderViewBridge(LiteReaderActivity activity) {
        return ReaderManager.getInstance(activity).readerLauncher;
    }

    public static NovelInfo getNovelInfo(LiteReaderActivity activity) {
        return activity.novelInfo;
    }

    /** Marks the book on the shelf or off it; on it, its shelf record is kept, as the paged reader's shelf item keeps it. */
    public static void setShelfAdded(LiteReaderActivity activity, boolean added) {
        activity.inBookShelf = activity.bookInfo.inBookShelf = added;
        if (added) {
            BlurUtil.saveBookRecord(activity.bookInfo, 1);
        }
    }

    /** The menu's shelf item: it adds the book to the shelf, or, once the book is there, leaves for the shelf. */
    public static void refreshShelfState(LiteReaderActivity activity) {
        activity.menuBar.setShelfItem(activity.inBookShelf, activity.inBookShelf
                ? new GoBookShelfClickListener(activity) : new AddShelfClickListener(activity));
    }

    /** The host keeps the book's record as it now stands (its id given on the shelf). */
    public static void refreshBookInfo(LiteReaderActivity activity) {
        ReaderViewBridge host = getReaderViewBridge(activity);
        if (host != null) {
            host.saveReadProgress(activity.bookInfo);
        }
    }

    /** The popup over the page that the menu's item 1 closes (MenuItemClickCallback): the menu bar. */
    public static NADefaultMenuView getPopupView(LiteReaderActivity activity) {
        return activity.menuBar;
    }

    /** The popup's shadow: the menu bar's mask over the page. */
    public static View getPopupShadow(LiteReaderActivity activity) {
        return NABaseMenuView.getMaskView(activity.menuBar);
    }

    /** The menus' manager, which hides them. */
    public static NADefaultMenuView getMenuManager(LiteReaderActivity activity) {
        return activity.menuBar;
    }

    /** After a menu item: the menu clears what it showed while open. */
    public void updateMenuState() {
        menuBar.resetMenuState();
    }

    /** After a menu item: the font and night mode kept are taken and the pages shown are bound again. */
    public void updateReaderState() {
        updateViews(this);
    }

    public static void dismissMenu(LiteReaderActivity activity) {
        activity.menuBar.dismiss();
    }

    public void hideMenu() {
        menuBar.hide();
    }

    /** The catalog's entry of the chapter read; null when the catalog has none. */
    public static ChapterInfo3 getChapterInfo(LiteReaderActivity activity, TextModelListDirectory catalog) {
        return catalog != null ? catalog.getChapter(activity.readerView.getCurrentChapterIndex()) : null;
    }

    /**
     * The menu's listen item: the menu's own step (the menu hides, the host hears of the tap), then
     * the book read goes to the voice side, which reads it aloud from the chapter read.
     */
    public static void handleTtsButtonClick(LiteReaderActivity activity) {
        new app.reader.litereader.adapter.TtsButtonClickListener(activity).onClick(activity.menuBar);
        activity.prepareVoicePlay();
        ReaderPresenter.getInstance().startVoiceReading();
    }

    /** Hands the book read to the voice side before it reads aloud. */
    public void prepareVoicePlay() {
        ReaderState.getInstance().currentBook = ReaderController.getInstance().buildBookInfo();
    }

    public void runDelayed(Runnable task, long delayMillis) {
        app.ad.inner.widget.novel.reader.CursorCloser.runDelayed(task, delayMillis);
    }

    /** The voices listening offers, at the one chosen for it. */
    public static class SpeakerList {
        public int getCurrentPosition() {
            return TtsConfigStore.getSpeaker();
        }
    }

    public static SpeakerList getAdapter(LiteReaderActivity activity) {
        return new SpeakerList();
    }

    /** The online voice at the position of the voice list; null outside it. */
    public static VoiceConfig2 getSpeakerItem(LiteReaderActivity activity, int position) {
        List<VoiceConfig2> voices = VoicePlayManager.getOnlineVoices();
        return position >= 0 && position < voices.size() ? voices.get(position) : null;
    }

    /** Back hides the menu shown first; with none shown it leaves the reader. */
    @Override
    public void onBackPressed() {
        if (menuBar.isShowing()) {
            menuBar.hide();
            return;
        }
        super.onBackPressed();
    }

    /** Leaves the reader for the page that opened it. */
    public void backToSource() {
        finish();
    }

    /** Shows the banner ad view at the bottom of the page, in place of the one shown before. */
    public void showBottomBannerAd(View adView) {
        if (adView == null) {
            return;
        }
        if (bannerView != adView) {
            if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            ((FrameLayout) readerView.getParent()).addView(adView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            bannerView = adView;
        }
        adView.setVisibility(View.VISIBLE);
    }

    /** The banner ad view shown at the bottom; null before one was shown. */
    public View getBottomBannerView() {
        return bannerView;
    }

    /** Shows the chapter the host names (the JSON object of JumpChapterClickListener: its lastReadChapterIndex) at the page of the offset (0: its first page). */
    public void jumpToChapter(String chapterIndex, int offset) {
        try {
            int index = new org.json.JSONObject(chapterIndex).getInt("lastReadChapterIndex");
            readerView.showChapterPages(index, new ChapterJumpCallback(this, offset + 1));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /** Back in the reader: the settings another reader (or the menu) changed meanwhile are applied. */
    @Override
    protected void onResume() {
        super.onResume();
        if (readerView != null) {
            readerView.post(new ActivityUpdateTask(this));
        }
    }

    /**
     * Takes the font size and the night mode kept under the readers' keys: another font lays the
     * chapter being read out again (from its first page); the pages on the screen are bound again
     * so they are drawn as set.
     */
    public static void updateViews(LiteReaderActivity activity) {
        LiteReaderView view = activity.readerView;
        int fontLevel = activity.preferences.getInt(FBReader.KEY_FONT_SIZE, FBReader.DEFAULT_FONT_LEVEL);
        if (fontLevel != view.getFontLevel()) {
            view.setFontLevel(fontLevel);
            if (LiteReaderView.getChapterInfo(view) != null) {
                new ResetPageListTask(view).run();
            }
        }
        boolean night = activity.getSharedPreferences(FBReader.SP_APP, Context.MODE_PRIVATE)
                .getBoolean(FBReader.KEY_NIGHT_MODE, false);
        if (night != LiteReaderView.isNightMode(view)) {
            view.setNightMode(night);
        }
        LinearLayoutManager layoutManager = LiteReaderView.getLayoutManager(view);
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first != RecyclerView.NO_POSITION) {
            view.post(new ActivityPageUpdateTask(activity, first, layoutManager.findLastVisibleItemPosition()));
        }
    }

    /** The host's recommendation data for the book's last page, kept until it sends new data. */
    public void setBookRecommendMeta(String meta) {
        bookRecommendMeta = meta;
    }

    /** The host changed the catalog: keeps the chapter titles it sent (none when it only marks it for sync). */
    public void onCatalogUpdated(List<String> titles, boolean needsSync) {
        if (titles != null) {
            runOnUiThread(new DelayedActivityTask(new ChapterTitlesStep(this, titles)));
        }
    }

    /** Keeps the catalog's titles the menu took. */
    public static void updateList(LiteReaderActivity activity, List<String> titles) {
        activity.catalogTitles = titles;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean on) {
        switchOn = on;
    }

    public static AdInfo getAdInfo(LiteReaderActivity activity) {
        return activity.adInfo;
    }

    /** The menu as the menu's listeners are told of it: the menu bar. */
    public View getMenuData() {
        return menuBar;
    }

    /** The page list, which goes to a page and draws it again. */
    public static LiteReaderView getReaderController(LiteReaderActivity activity) {
        return activity.readerView;
    }

    /** The menu's bar, which fades out as a scroll closes the menu. */
    public static ViewGroup getMenuLayout(LiteReaderActivity activity) {
        return NADefaultMenuView.getMenuLayout(activity.menuBar);
    }

    public static android.view.animation.Animation getMenuHideAnimation(LiteReaderActivity activity) {
        android.view.animation.Animation out = new android.view.animation.AlphaAnimation(1f, 0f);
        out.setDuration(200);
        return out;
    }

    /** The tip shown with the menu over the page; the lite reader shows none. */
    public static View getTipView(LiteReaderActivity activity) {
        return null;
    }

    /** Hides the tips over the page; the lite reader shows none. */
    public void hideTips() {
    }
}
