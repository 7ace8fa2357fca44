package org.geometerplus.android.fbreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.FileInputStream;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.DetailTypes;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.reader.NovelReaderManager;
import app.reader.BookInfo;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

/** A paid chapter reached by turning pages in the reader shows the pay preview in place of the page. */
@RunWith(RobolectricTestRunner.class)
public class ReaderPayCardTest {
    private NovelApiServer server;
    private static int port;
    private static org.robolectric.android.controller.ActivityController<FBReader> opened;

    @Before
    public void startServer() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        // each test's server takes the port of the first (the client keeps the address it first used)
        String host = server.start(port);
        port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
        System.setProperty("novel.api.host", host);
    }

    @After
    public void stopServer() throws Exception {
        // the reader closes (the host's reader state ends with it)
        opened.destroy();
        server.stop();
        System.clearProperty("novel.api.host");
    }

    static <T> T waitFor(Supplier<T> check) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        T value = check.get();
        while ((value == null || Boolean.FALSE.equals(value)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            value = check.get();
        }
        return value;
    }

    /** A finger's tap at the middle of the shown view, dispatched to the window that shows it (the reader's or a panel's). */
    static void tap(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        android.view.View window = view.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown views under root that read exactly these words. */
    static java.util.List<android.widget.TextView> shownWords(android.view.View root, String words) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, words, android.view.View.FIND_VIEWS_WITH_TEXT);
        java.util.List<android.widget.TextView> shown = new java.util.ArrayList<>();
        for (android.view.View view : found) {
            if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                    && words.contentEquals(((android.widget.TextView) view).getText())) {
                shown.add((android.widget.TextView) view);
            }
        }
        return shown;
    }

    /** The contrast ratio of two opaque colours (1 to 21). */
    static double contrast(int one, int other) {
        double a = luminance(one);
        double b = luminance(other);
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    private static double luminance(int color) {
        double[] c = {android.graphics.Color.red(color) / 255.0, android.graphics.Color.green(color) / 255.0, android.graphics.Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) {
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    /** Opens book 4102 (its first chapter free, the others not paid) from the shelf at this chapter (-1: where reading stands). */
    static FBReader openFromShelf(int chapterIndex) throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4102", "", 1, null, chapterIndex, "", 0f, null, "{}");
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        opened = Robolectric.buildActivity(FBReader.class, intent).setup();
        return opened.get();
    }

    /** Opens book 4102 from the shelf and turns past its free first chapter to the paid second one. */
    static FBReader turnToPaidChapter() throws Exception {
        FBReader reader = openFromShelf(-1);
        assertNotNull(waitFor(reader::getCurrentPage));

        // turn past the last page of the free first chapter: the server answers chapter 2 not paid
        Object page = null;
        for (int i = 0; i < 100 && page != reader.getCurrentPage(); i++) {
            page = reader.getCurrentPage();
            reader.turnPageForward();
        }
        waitFor(() -> reader.findViewById(R.id.bt_pay_submit) != null);
        return reader;
    }

    @Test
    public void paidChapterShowsThePayPreview() throws Exception {
        FBReader reader = turnToPaidChapter();
        // the pay preview shows in place of the page, with its price and buy button
        android.widget.TextView buy = reader.findViewById(R.id.bt_pay_submit);
        assertNotNull(buy);
        assertTrue(buy.isShown());
        android.widget.TextView price = reader.findViewById(R.id.tv_pay_preview_sigle_price_tip);
        assertEquals("价格：10豆", price.getText().toString());
        assertTrue(waitFor(() -> buy.getWidth() > 0));
        android.view.View window = reader.getWindow().getDecorView();
        // its word reads on the button's colour, 购买多章 shows once, and the chapter's comment
        // entry (the server gives the chapter no comment list) stands nowhere without its word
        int fill = ((android.graphics.drawable.GradientDrawable) buy.getBackground()).getColor().getDefaultColor();
        assertTrue(contrast(buy.getCurrentTextColor(), fill) >= 4.5);
        assertEquals(1, shownWords(window, "购买多章").size());
        com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView preview = reader.findViewById(R.id.pay_preview_content);
        assertTrue(!preview.commentView.isShown() || preview.commentView.textView.length() > 0);

        // with no beans the buy button buys nothing: the card's recharge offer shows in place of the loading, its pay
        // is refused by billing, the card stays and no text of chapter 2 shows
        PayPreviewManager card = (PayPreviewManager) shadowOf(buy).getOnClickListener();
        // a finger's tap on the button reaches it
        int[] at = new int[2];
        buy.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at[0] + buy.getWidth() / 2f, at[1] + buy.getHeight() / 2f, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, at[0] + buy.getWidth() / 2f, at[1] + buy.getHeight() / 2f, 0));
        assertTrue(waitFor(() -> card.purchaseDialog != null && card.purchaseDialog.payData != null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(card.purchaseDialog.halfBuyView.isShown());
        // the recharge offer spans the screen's width
        assertEquals(window.getWidth(), card.purchaseDialog.halfBuyView.getWidth());
        // its rows are the server's three products, each with its words (no row stands empty),
        // and its link to the recharge page reads the beans missing
        android.view.View half = card.purchaseDialog.halfBuyView;
        int rows = 0;
        for (int id : new int[] {R.id.rl_half_buy_cell_0, R.id.rl_half_buy_cell_1, R.id.rl_half_buy_cell_2,
                R.id.rl_half_buy_cell_3, R.id.rl_half_buy_cell_4, R.id.rl_half_buy_cell_5}) {
            android.view.ViewGroup row = half.findViewById(id);
            if (row.isShown()) {
                rows++;
                assertTrue(row.getHeight() > 0 && ((android.widget.TextView) row.getChildAt(0)).length() > 0);
            }
        }
        assertEquals(3, rows);
        android.view.View link = half.findViewById(R.id.ll_half_buy_bottom_operation_container);
        assertTrue(link.isShown() && link.getWidth() > 0 && link.getHeight() > 0);
        assertEquals(1, shownWords(link, "还差10豆").size());
        assertTrue(!PayPreviewManager.getLoadingView(card).isShown());
        card.purchaseDialog.payButton.performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.findViewById(R.id.bt_pay_submit).isShown());
        assertEquals(0, reader.getOnlineBook().chapterIndex);

        // a font step keeps the card (as a line spacing change does)
        reader.setFontSizeLevel(reader.getFontSizeLevel() + 1);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.findViewById(R.id.bt_pay_submit).isShown());
    }

    @Test
    public void turningBackFromTheCardShowsTheLastPageTurnedFrom() throws Exception {
        FBReader reader = turnToPaidChapter();
        // the card stands in for the page after the first chapter's last: turning back shows that last page
        assertTrue(reader.turnPageBack());
        assertTrue(waitFor(() -> reader.findViewById(R.id.bt_pay_submit) == null));
        assertEquals(reader.getPageCount() - 1, reader.getPageIndex());
    }

    @Test
    public void aChapterLoadedAfterTheReaderClosedLeavesTheReopenedReaderAlone() throws Exception {
        // the user leaves the reader while the book's chapter loads
        openFromShelf(-1);
        opened.destroy();
        Thread.sleep(1500);
        // the book opens again: the closed reader's chapter does not reach the open one
        assertNotNull(waitFor(openFromShelf(-1)::getCurrentPage));
    }

    @Test
    public void autoPageTurnStopsAtTheCard() throws Exception {
        FBReader reader = openFromShelf(-1);
        assertNotNull(waitFor(reader::getCurrentPage));
        reader.getSharedPreferences("auto_scroll_menu_config", 0).edit().putString("auto_scroll_speed", "9").commit();
        app.reader.view.page.AutoScroller.startAutoScroll(false);
        android.view.View page = reader.getReaderRoot().getChildAt(0);
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                page.getWidth(), page.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // the scroll turns past the free first chapter onto the second's card, which stops it
        for (long end = System.currentTimeMillis() + 20000; app.reader.view.page.AutoScroller.autoScrolling
                && System.currentTimeMillis() < end; Thread.sleep(5)) {
            page.draw(canvas);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(reader.findViewById(R.id.bt_pay_submit).isShown());
        assertEquals(false, app.reader.view.page.AutoScroller.autoScrolling);
    }

    @Test
    public void catalogJumpPastTheSecondChapterShowsItsCard() throws Exception {
        // the catalog takes the reader from the free first chapter to the third, not paid
        FBReader reader = openFromShelf(-1);
        assertNotNull(waitFor(reader::getCurrentPage));
        reader.gotoChapter(2);
        assertNotNull(waitFor(() -> reader.findViewById(R.id.bt_pay_submit)));
        assertTrue(reader.findViewById(R.id.bt_pay_submit).isShown());
        // turns go from the card's chapter: forward asks for it again, back for the second chapter
        reader.turnPageForward();
        assertEquals(2, reader.getOnlineBook().openingIndex);
        assertTrue(reader.turnPageBack());
        assertEquals(1, reader.getOnlineBook().openingIndex);
    }

    @Test
    public void reopenedAtThePaidChapterShowsTheCardAndBuysIt() throws Exception {
        // the shelf opens book 4102 saved at its second chapter, which is not paid; the account holds its price
        DetailTypes.of(server).credit("guest", 10);
        FBReader reader = openFromShelf(1);
        // the chapter's pay card shows, not the open-failed text
        assertNotNull(waitFor(() -> reader.findViewById(R.id.bt_pay_submit)));
        assertTrue(reader.findViewById(R.id.bt_pay_submit).isShown());
        String failed = reader.getString(R.string.novel_reader_open_failed);
        java.util.ArrayList<android.view.View> failedTexts = new java.util.ArrayList<>();
        reader.getWindow().getDecorView().findViewsWithText(failedTexts, failed, android.view.View.FIND_VIEWS_WITH_TEXT);
        failedTexts.removeIf(view -> !view.isShown());
        assertTrue(failedTexts.isEmpty());

        // the card's buy shows the chapter's text in its place
        reader.findViewById(R.id.bt_pay_submit).performClick();
        assertTrue(waitFor(() -> reader.findViewById(R.id.bt_pay_submit) == null));
        assertTrue(waitFor(() -> reader.getCurrentPage() != null && reader.getCurrentPage().getText().contains("Nine Bells")));
    }

    @Test
    public void buyingFromTheCardShowsTheChapter() throws Exception {
        // the account holds the chapter's price
        DetailTypes.of(server).credit("guest", 10);
        // the book was read once before in the app's life, up to the card with its bottom banner,
        // and left
        FBReader before = turnToPaidChapter();
        for (int i = 0; i < 50 && !before.getAdRoot().isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        opened.destroy();
        FBReader reader = turnToPaidChapter();
        // the user reads with loose line spacing (the host's code 22), which the purchase keeps
        app.reader.ReaderManager.getInstance(reader).applyLineSpacing(22);
        reader.findViewById(R.id.bt_pay_submit).performClick();
        // the purchase goes through and the reader shows chapter 2's text in place of the card
        assertTrue(waitFor(() -> reader.findViewById(R.id.bt_pay_submit) == null));
        assertTrue(reader.getCurrentPage().getText().contains("Nine Bells"));
        assertEquals(0, DetailTypes.of(server).balance("guest"));
        assertEquals(22, app.reader.ReaderManager.getInstance(reader).getTextLayoutMode());
        // the danmu send bar stands at the page's foot, not over the chapter's title
        android.view.View bar = reader.getTailLayout();
        assertTrue(waitFor(bar::isShown));
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        assertTrue(at[1] > reader.getReaderRoot().getHeight() / 2);
    }

    @Test
    public void buyMoreFromTheCardShowsTheSeveralChapterPanel() throws Exception {
        // the account holds the price of the two paid chapters
        DetailTypes.of(server).credit("guest", 20);
        FBReader reader = turnToPaidChapter();
        android.view.View more = reader.findViewById(R.id.ll_auto_buy_more_container);
        assertTrue(more.isShown());
        PayPreviewManager card = (PayPreviewManager) shadowOf(more).getOnClickListener();
        more.performClick();
        // the several-chapter panel shows (its views typed as it binds them) and lists the server's tier
        assertTrue(waitFor(() -> card.purchaseDialog != null && card.purchaseDialog.cell0Text != null
                && "剩余全部章节".contentEquals(card.purchaseDialog.cell0Text.getText())));
        assertTrue(card.purchaseDialog.buyMultiView.isShown());
        // in the app's words: the tier, then the typed-count row
        assertEquals("自定义章数", card.purchaseDialog.cell1Text.getText().toString());
        // choosing the tier and confirming buys both paid chapters with the 20 beans
        card.purchaseDialog.cell0Row.performClick();
        assertEquals("购买所选章节", card.purchaseDialog.confirmButton.getText().toString());
        card.purchaseDialog.confirmButton.performClick();
        assertTrue(waitFor(() -> DetailTypes.of(server).balance("guest") == 0));
        // the reader shows chapter 2's text in place of the card, and no other screen opens over it
        assertTrue(waitFor(() -> reader.findViewById(R.id.bt_pay_submit) == null));
        assertTrue(waitFor(() -> reader.getCurrentPage() != null && reader.getCurrentPage().getText().contains("Nine Bells")));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Intent over = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(null, over == null ? null : over.getComponent());
    }

    @Test
    public void aTypedCountIsPricedAndItsChaptersBought() throws Exception {
        // the account holds the price of the two paid chapters; the several-chapter panel opens by its word
        DetailTypes.of(server).credit("guest", 20);
        FBReader reader = turnToPaidChapter();
        android.view.View more = reader.findViewById(R.id.ll_auto_buy_more_container);
        PayPreviewManager card = (PayPreviewManager) shadowOf(more).getOnClickListener();
        assertTrue(waitFor(() -> more.getWidth() > 0));
        tap(more);
        assertTrue(waitFor(() -> card.purchaseDialog != null && card.purchaseDialog.cell0Text != null
                && "剩余全部章节".contentEquals(card.purchaseDialog.cell0Text.getText())));
        novel.pay.preview.MultiChapterPayView panel = card.purchaseDialog;
        shadowOf(Looper.getMainLooper()).idle();
        // a tap on 自定义章数 shows its count field; with no count nothing can be bought
        tap(shownWords(panel.buyMultiView, "自定义章数").get(0));
        android.widget.EditText count = panel.cell1SelfCenter;
        assertTrue(count.isShown() && count.getWidth() > 0);
        assertTrue(!panel.confirmButton.isEnabled());
        // one chapter is priced at its 10 beans, an emptied count buys nothing, two are priced at 20
        count.setText("1");
        assertTrue(waitFor(() -> panel.confirmButton.isEnabled()));
        assertEquals("合计：10豆", panel.totalPriceText.getText().toString());
        count.setText("");
        assertTrue(!panel.confirmButton.isEnabled());
        count.setText("2");
        assertTrue(waitFor(() -> panel.confirmButton.isEnabled()));
        assertEquals("合计：20豆", panel.totalPriceText.getText().toString());
        assertEquals(20, DetailTypes.of(server).balance("guest"));
        // the confirm button (now 购买所选章节) buys both: the reader shows chapter 2's text
        tap(panel.confirmButton);
        assertTrue(waitFor(() -> DetailTypes.of(server).balance("guest") == 0));
        assertTrue(waitFor(() -> reader.getCurrentPage() != null && reader.getCurrentPage().getText().contains("Nine Bells")));
    }

    @Test
    public void theRechargeOfferClosesByItsWord() throws Exception {
        // with no beans the card's buy opens the recharge offer
        FBReader reader = turnToPaidChapter();
        android.view.View buy = reader.findViewById(R.id.bt_pay_submit);
        PayPreviewManager card = (PayPreviewManager) shadowOf(buy).getOnClickListener();
        assertTrue(waitFor(() -> buy.getWidth() > 0));
        tap(buy);
        assertTrue(waitFor(() -> card.purchaseDialog != null && card.purchaseDialog.payData != null));
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View half = card.purchaseDialog.halfBuyView;
        assertEquals(1, shownWords(half, "书豆充值").size());
        // a tap on its 关闭 leaves the offer for the card
        java.util.List<android.widget.TextView> close = shownWords(half, "关闭");
        assertEquals(1, close.size());
        tap(close.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(!card.purchaseDialog.payPopup.isShowing());
        assertTrue(reader.findViewById(R.id.bt_pay_submit).isShown());
    }

    @Test
    public void aTierShortOfBeansSaysWhatItNeedsAndItsOfferGoesBackToThePanel() throws Exception {
        // with no beans, the several-chapter panel's tier of the two paid chapters
        FBReader reader = turnToPaidChapter();
        android.view.View more = reader.findViewById(R.id.ll_auto_buy_more_container);
        PayPreviewManager card = (PayPreviewManager) shadowOf(more).getOnClickListener();
        assertTrue(waitFor(() -> more.getWidth() > 0));
        tap(more);
        assertTrue(waitFor(() -> card.purchaseDialog != null && card.purchaseDialog.cell0Text != null
                && "剩余全部章节".contentEquals(card.purchaseDialog.cell0Text.getText())));
        novel.pay.preview.MultiChapterPayView panel = card.purchaseDialog;
        shadowOf(Looper.getMainLooper()).idle();
        // the tier's title and its words stand apart, one under the other
        int[] title = new int[2];
        int[] words = new int[2];
        panel.cell0Text.getLocationInWindow(title);
        panel.cell0VipText.getLocationInWindow(words);
        assertTrue(words[1] >= title[1] + panel.cell0Text.getHeight());
        // choosing it tells the chapters it holds and the beans to recharge, each with its unit
        tap(panel.cell0Row);
        assertEquals("共需2章", panel.beanCountText.getText().toString());
        assertEquals("还需充值20豆", panel.hintText.getText().toString());
        assertEquals("充值并购买", panel.confirmButton.getText().toString());
        // confirming opens the recharge offer over the panel; its 关闭 goes back to the panel
        panel.confirmButton.performClick();
        assertTrue(waitFor(() -> panel.halfBuyView != null && panel.halfBuyView.isShown() && panel.halfBuyView.getHeight() > 0));
        java.util.List<android.widget.TextView> close = shownWords(panel.halfBuyView, "关闭");
        assertEquals(1, close.size());
        tap(close.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(!panel.halfBuyView.isShown());
        assertTrue(panel.payPopup.isShowing() && panel.buyMultiView.isShown());
    }

    @Test
    public void theCouponDetailShowsTheDiscountPanelWhichClosesByItsWord() throws Exception {
        FBReader reader = turnToPaidChapter();
        android.view.View window = reader.getWindow().getDecorView();
        assertTrue(waitFor(() -> shownWords(window, "优惠详情").size() == 1));
        tap(shownWords(window, "优惠详情").get(0));
        // the discount panel shows over the card, its close with its word; a tap on it closes the panel
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        android.view.View panel = popup.getContentView().findViewById(R.id.discount_info_view);
        assertTrue(panel.isShown());
        java.util.List<android.widget.TextView> close = shownWords(panel, "关闭");
        assertEquals(1, close.size());
        // (taps come half a second apart, as the panel takes no quicker ones)
        Thread.sleep(600);
        tap(close.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(!popup.isShowing());
        assertTrue(reader.findViewById(R.id.bt_pay_submit).isShown());
    }
}
