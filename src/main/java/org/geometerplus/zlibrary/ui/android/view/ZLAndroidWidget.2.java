package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.browser.kernel.ReaderUtils;
import app.reader.BookInfo;
import core.core.reader.sdk.CardData;
import app.reader.ChapterStatus;
import app.reader.PayState;
import app.reader.ReaderManager;
import core.core.reader.sdk.ReaderRegistry;
import app.reader.ReaderViewBridge;
import core.core.reader.sdk.log.ReaderLogger;
import core.core.reader.sdk.menu.ErrorPageView;
import app.reader.menu.LoadingView2;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMarker;
import app.reader.menu.ViewAnimationHolder;
import core.core.reader.sdk.stat.StatEvent;
import core.core.reader.sdk.stat.StatReporter;
import app.reader.control.ReadController;
import app.core.core.app.VoiceController;
import app.reader.control.VoicePlayListener;
import app.reader.control.VoiceStateManager;
import app.core.view.core.core.ChapterItem;
import app.core.view.core.core.ChapterList;
import app.core.view.core.core.ChapterTail;
import app.core.view.core.view.ChapterPageInfo;
import app.reader.model.PageInfo;
import app.core.view.core.view.PageStatus;
import app.core.view.page.widget.SurfaceHolderCallbackHost;
import app.reader.view.page.BuyClickListener;
import app.reader.view.page.PageAnimation;
import app.reader.view.page.PageCache;
import app.reader.view.page.PageClickListener;
import app.reader.view.page.PayCheckClickListener;
import app.reader.view.page.ReaderClickListener;
import app.reader.view.page.RefreshClickListener;
import app.core.view.view.page.view.RetryClickListener;
import app.reader.view.page.ShiftPageViewController;
import app.reader.view.page.WidgetClickListener;
import tools.lang.lang.util.StringBuilders;

public class ZLAndroidWidget extends SurfaceView
        implements
        SurfaceHolderCallbackHost,
        View.OnLongClickListener,
        SurfaceHolder.Callback {

    private interface CanvasDrawer {
        void draw(Canvas canvas);
    }

    public static boolean sLoadingPending;
    public DrawThread drawThread;
    public volatile LongClickRunnable longClickRunnable;
    public Bitmap bitmapCache;
    public boolean isDrawing;
    public int lastHeight;
    public SurfaceHolder surfaceHolder;
    public Bitmap spareBitmap;
    public String lastOrientation;
    public volatile PostInitRunnable postInitRunnable;
    public PageCache pageCache;
    public int menuIndex;
    public LoadingView2 loadingView;
    public ShiftPageViewController pageView;
    public PageAnimation pageAnimation;
    public ErrorPageView errorPage;
    public ViewAnimationHolder animationHolder;
    public ReaderMarker readerMarker;
    public final Paint paint = new Paint();
    public boolean isPlaying = false;

    // Shows the status view of the current page: login or pay prompt, error page or loading page.
    public void refreshErrorPage() {
        // Without a current reader controller, nothing is shown.
        final ReadController controller = (ReadController) ReaderRegistry.Holder.current;
        if(controller == null) return;

        PageInfo currentPage = controller.currentPage;
        // Only chapter pages carry the status data used below; a null page fails the instanceof
        // test as well.
        if(currentPage != null && currentPage instanceof ChapterPageInfo) {
            final ChapterPageInfo pageInfo = (ChapterPageInfo) currentPage;

            // The runnable runs later on the UI thread and uses the page captured when this method
            // was called, not whatever page the controller holds by then.
            post(new Runnable() {
                @Override
                public void run() {
                    if(ZLAndroidWidget.getMenuController(ZLAndroidWidget.this) != null) {
                        ErrorPageView errorPageView = ZLAndroidWidget.getMenuController(ZLAndroidWidget.this);
                        // The title and content views take the page width, so the overlay matches
                        // the page being drawn.
                        int viewWidth = pageInfo.viewWidth;
                        TextView titleView = errorPageView.titleView;
                        if(titleView != null) {
                            titleView.setWidth(viewWidth);
                        }
                        View contentView = errorPageView.contentView;
                        if(contentView != null) {
                            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                            layoutParams.width = viewWidth;
                            errorPageView.contentView.setLayoutParams(layoutParams);
                        }
                        ChapterTail models = pageInfo.chapterTail;
                        String chapterTitle = null;
                        BookInfo emptyBookInfo = null;
                        // Once a bridge exists, this branch always returns at its end, so locked,
                        // chapter-end, page-end and loading handling are skipped for unpaid or
                        // not-logged-in pages.
                        if(models != null && (pageInfo.isNotPaid() || pageInfo.isNotLogin())) {
                            ReaderViewBridge bridge = ReaderManager.getInstance(ZLAndroidWidget.this.getContext()).viewBridge;
                            if(bridge != null) {
                                PayState payState = PayState.DEFAULT;
                                // Login takes precedence, so a page that is both not logged in and
                                // not paid gets NOT_LOGIN.
                                if(pageInfo.isNotLogin()) payState = PayState.NOT_LOGIN;
                                else if(pageInfo.isNotPaid() || pageInfo.isLocked()) payState = PayState.NOT_PAY;

                                Book book = controller.currentBook;
                                // Without a current book, a null BookInfo is passed to the pay
                                // listener builder.
                                BookInfo bookInfo = book != null ? book.createBookInfo() : emptyBookInfo;

                                CardData cardData = controller.getCurrentCard();
                                View.OnClickListener refreshClickListener = bridge.buildPayListener(ZLAndroidWidget.this.getContext(), payState, bookInfo, cardData);
                                new PayCheckClickListener(this, refreshClickListener, payState);

                                if(payState == PayState.NOT_LOGIN) {
                                    ReaderLogger.debugWithTag("ZLAndroidWidget", "showFailedRetryView():type = NOT_LOGIN");
                                    if(ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this) != null) {
                                        CardData cardData1 = models.findCard(controller.getCurrentPageIndex());
                                        // A page index with no card of its own falls back to the
                                        // chapter's default card.
                                        if(cardData1 == null) cardData1 = models.defaultCard;

                                        // The card state is set before the card is handed to the
                                        // navigator, so refresh draws the login state.
                                        cardData1.cardState = ChapterStatus.STATUS_NOT_LOGIN;
                                        ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).cardData = cardData1;
                                        "defaultDark".equals(controller.getThemeKey());
                                        ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).refresh();

                                        boolean started = ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).startAnimationIfIdle(cardData1);

                                        // If no animation started, control falls through; the
                                        // NOT_PAY test cannot match here, so the method ends at
                                        // the return below.
                                        if(started) return;
                                    }
                                }
                                if(payState == PayState.NOT_PAY) {
                                    ReaderLogger.debugWithTag("ZLAndroidWidget", "showFailedRetryView():type = NOT_PAY");
                                    // The pay state is reset even when no navigator is present.
                                    pageInfo.resetPayState();
                                    if(ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this) != null) {
                                        CardData cardData1 = models.findCard(controller.getCurrentPageIndex());
                                        if(cardData1 == null) cardData1 = models.defaultCard;

                                        cardData1.cardState = ChapterStatus.STATUS_NOT_PAY;
                                        ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).cardData = cardData1;
                                        "defaultDark".equals(controller.getThemeKey());
                                        ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).refresh();

                                        boolean started = ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).startAnimationIfIdle(cardData1);

                                        if(started) return;
                                    }
                                }
                                return;
                            }
                        }
                        // Reached for locked pages only when the page is neither unpaid nor
                        // awaiting login, or when the bridge is null.
                        if(models != null && pageInfo.isLocked()) {
                            ReaderViewBridge bridge = ReaderManager.getInstance(ZLAndroidWidget.this.getContext()).viewBridge;

                            Book book = controller.currentBook;
                            BookInfo bookInfo = book != null ? book.createBookInfo() : emptyBookInfo;

                            CardData cardData = controller.getCurrentCard();
                            View.OnClickListener refreshClickListener = bridge.buildPayListener(ZLAndroidWidget.this.getContext(), PayState.NOT_PAY, bookInfo, cardData);
                            new PageClickListener(this, refreshClickListener);

                            if("defaultDark".equals(controller.getThemeKey())) {
                                String darkModeText = pageInfo.darkModeText;
                            }

                            if(ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this) != null) {
                                // Unlike the NOT_PAY branch above, the pay state is reset here
                                // only when a navigator exists.
                                pageInfo.resetPayState();
                                CardData cardData1 = models.findCard(controller.getCurrentPageIndex());
                                if(cardData1 == null) cardData1 = models.defaultCard;

                                // A locked page is shown with the not-paid card state.
                                cardData1.cardState = ChapterStatus.STATUS_NOT_PAY;
                                ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).cardData = cardData1;

                                "defaultDark".equals(controller.getThemeKey());
                                ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).refresh();

                                boolean started = ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).startAnimationIfIdle(cardData1);

                                if(started) return;
                            }
                            return;
                        }
                        // Chapter end is checked before page end; both show the reload page at the
                        // page offset, each with its own listener.
                        if(models != null && models.hasChapterEnd) {
                            ZLAndroidWidget.getMenuController(ZLAndroidWidget.this).showReloadPage(pageInfo.offsetX, pageInfo.offsetY, new ReaderClickListener(this));
                            return;
                        }
                        if(models != null && models.hasPageEnd) {
                            ZLAndroidWidget.getMenuController(ZLAndroidWidget.this).showReloadPage(pageInfo.offsetX, pageInfo.offsetY, new WidgetClickListener(this));
                            return;
                        }
                        // The else branch covers loaded pages and unloaded pages whose chapter
                        // title is filtered. An unloaded page without a load error shows nothing.
                        if(!pageInfo.isLoaded() && pageInfo.chapterInfo.pageStatus != PageStatus.CHAPTER_TITLE_HAS_FILTER) {
                            if(pageInfo.hasLoadError()) {
                                int chapterIndex = pageInfo.chapterInfo.chapterIndex;
                                ChapterTail chapterTail = pageInfo.chapterTail;
                                if(chapterTail != null) {
                                    ChapterList chapterList = chapterTail.chapterList;
                                    // The bounds check keeps getChapter within the list; out of
                                    // range, the title stays null and the error page is shown
                                    // without it.
                                    if(chapterList != null && chapterIndex >= 0 && chapterIndex < chapterList.chapters.size()) {
                                        ChapterItem chapterItem = chapterList.getChapter(chapterIndex);
                                        if(chapterItem != null) {
                                            chapterTitle = chapterItem.title;
                                        }
                                    }
                                }
                                ErrorPageView errorView = ZLAndroidWidget.getMenuController(ZLAndroidWidget.this);
                                int buttonLeft = pageInfo.buttonLeft;
                                int buttonTop = pageInfo.buttonTop;
                                RetryClickListener retryListener = new RetryClickListener(this);
                                int contentLeft = pageInfo.contentLeft;
                                int contentTop = pageInfo.contentTop;
                                BuyClickListener buyListener = new BuyClickListener(this, chapterIndex, chapterTitle);
                                // The retry button and the chapter error text use separate
                                // coordinates taken from the page info.
                                errorView.showRetryButton(buttonLeft, buttonTop, retryListener);
                                errorView.showChapterError(chapterIndex, chapterTitle, contentLeft, contentTop, buyListener);
                                StatReporter statReporter = errorView.statReporter;
                                if(statReporter != null) {
                                    statReporter.report(StatEvent.EVENT_SHOW_ERROR_PAGE);
                                }
                                TextView errorTitleView = errorView.titleView;
                                // Hiding the title clears retryShown, so the next pass through the
                                // loading branch sends the loading stat again.
                                if(errorTitleView != null) {
                                    errorTitleView.setVisibility(View.GONE);
                                    errorView.retryShown = false;
                                }
                                errorView.updateLayout();
                                errorView.rootView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The loading stat is sent only while no retry is shown.
                            if(!ZLAndroidWidget.getMenuController(ZLAndroidWidget.this).retryShown) {
                                ReaderUtils.sendNovelStat("", "show", "reader_loading", "reader_loading_page", "");
                            }
                            // The flag keeps message 1 scheduled at most once. Removing pending
                            // copies first leaves a single message due 1000 ms later. Nothing is
                            // scheduled while readCount is negative.
                            if(!ZLAndroidWidget.isLoadingScheduled(ZLAndroidWidget.this) && ReaderHelper.readCount >= 0) {
                                ZLAndroidWidget.getLoadingHandler(ZLAndroidWidget.this).removeMessages(1);
                                ZLAndroidWidget.getLoadingHandler(ZLAndroidWidget.this).sendEmptyMessageDelayed(1, 1000L);
                                ZLAndroidWidget.setLoadingScheduled(ZLAndroidWidget.this, true);
                            }
                            ErrorPageView errorView = ZLAndroidWidget.getMenuController(ZLAndroidWidget.this);
                            errorView.showErrorPage(null, pageInfo.offsetX, pageInfo.offsetY, new RefreshClickListener(this));
                            int sourceType = ReaderHelper.sourceType;
                            // Only source types 2 and 3 notify the host and run the voice handling
                            // below.
                            if(sourceType == 2 || sourceType == 3) {
                                ReaderViewBridge bridge = ReaderManager.getInstance(ZLAndroidWidget.this.getContext()).viewBridge;
                                if(bridge != null) {
                                    bridge.invokeHost("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW", (Object) null);
                                }
                                // Voice handling happens only while ShiftPageViewController is not
                                // initialized.
                                if(!ShiftPageViewController.initialized) {
                                    StringBuilders.newBuilder("--- find sold out page index = ").append(controller.getCurrentPageIndex()).toString();
                                    // Voice state is reset before the playing check, whether or
                                    // not anything is playing.
                                    VoiceStateManager.reset();
                                    if(ReaderHelper.isVoicePlaying()) {
                                        int chapterVolume = controller.getCurrentPageIndex();
                                        VoiceStateManager voiceState = VoiceStateManager.instance;
                                        // Only playback on the current page index is stopped.
                                        // Setting the index to -1 keeps this from matching again.
                                        if(chapterVolume == voiceState.currentIndex) {
                                            voiceState.currentIndex = -1;
                                            VoiceController currentController = controller.voiceController;
                                            if(currentController != null) {
                                                // The notice goes out only when playback is not
                                                // paused, together with the current play position.
                                                if(!voiceState.paused) {
                                                    long dealSenconds = VoicePlayManager.currentPosition;
                                                    ((VoicePlayListener) currentController).onPlayStateChanged(",因部分内容不符合国家相关法律法规要求，本章已下架，即将为您朗读下一章未下架内容", dealSenconds);
                                                }
                                                // The controller drops its voice chapter and voice
                                                // controller after the notice, whether or not it was
                                                // paused.
                                                ReadController readController = controller;
                                                readController.voiceChapterIndex = -1;
                                                readController.voiceController = null;
                                                readController.voiceChapterIndex = -1;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

}
