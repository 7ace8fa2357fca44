/*
 * Scroll listener for the reader's RecyclerView, keeping its scroll state and up/down distances in
 * fields inherited from BaseScrollListener. When scrolling stops or settles and no measurement is
 * pending, it installs a fresh ReadState and posts a height measurement. On any move of 10 px or
 * more it hides a showing menu bar and the tips, and sets the tip view's visibility. It also finds
 * the last page of the current chapter in the adapter and, when that is the current page, reports
 * scroll progress at most once every five seconds.
 */
package app.reader.litereader.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.browser.kernel.ReaderUtils;
import app.provider.util.StringUtils2;
import app.reader.BookInfo;
import app.reader.ReaderPluginInfo;
import app.reader.book.util.ReadState;
import app.reader.menu.ReaderHelper;
import app.reader.model.PageData;
import app.reader.piracy.PiratedChapterLoader;

public class ReaderScrollListener extends BaseScrollListener {
    public final LiteReaderView readerView;

    public ReaderScrollListener(LiteReaderView view) {
        this.readerView = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        scrollState = newState;
        if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView
                .SCROLL_STATE_SETTLING) && // 当滑动处于停止或惯性滑动状态时
                (LiteReaderView.getReadState(readerView) == null || LiteReaderView.getReadState(readerView).count == 0)) { // 当前状态为空或为0时,才去执行测量
            // The state is replaced before the measure task is posted; later idle or settling
            // events re-measure only while its count is still 0.
            LiteReaderView.setReadState(readerView, new ReadState());
            // Posting makes the measurement run later on the UI thread instead of inside this
            // callback.
            LiteReaderView.getRecyclerView(readerView).post(new MeasureHeightTask2(this));
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Distances reset only when the list comes fully to rest, so they cover one whole
            // gesture including its fling.
            upDistance = 0;
            downDistance = 0;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView != null) {
            // A dy of 0 counts as upward. Upward moves add negative dy, so dy -5 then -3 gives
            // upDistance -8, and each one clears downDistance; downward moves leave upDistance
            // unchanged.
            if (dy <= 0) {
                upDistance += dy;
                downDistance = 0;
            } else {
                downDistance += dy;
            }
        }

        // The 10 px threshold on either axis ignores small jitters; the listener is cast to
        // ReaderViewListener, so any other listener type would throw ClassCastException.
        if (LiteReaderView.getReaderViewListener(readerView) != null && (Math.abs(dy) >= 10 || Math.abs(dx) >= 10)) {
            ReaderViewListener readerViewListener = (ReaderViewListener) LiteReaderView.getReaderViewListener(readerView);
            if (LiteReaderActivity.getMenuBar(readerViewListener.activity).isShowing()) {
                LiteReaderActivity.getMenuBar(readerViewListener.activity).hide();
                LiteReaderActivity.getMenuLayout(readerViewListener.activity).startAnimation(LiteReaderActivity.getMenuHideAnimation(readerViewListener.activity));
            }

            if (LiteReaderActivity.getTipView(readerViewListener.activity) != null && LiteReaderActivity.getMenuBar(readerViewListener.activity) != null) {
                // For hijacked books ReaderHelper is told about the scroll; one specific book id
                // always hides the tip, while other books show it only while the menu bar is
                // showing.
                if (LiteReaderActivity.getBookInfo(readerViewListener.activity) != null && LiteReaderActivity.getBookInfo(readerViewListener.activity).hijacked) {
                    ReaderHelper.onHijackPageScroll();
                    if (TextUtils.equals(LiteReaderActivity.getBookInfo(readerViewListener.activity).bookId, "12345")) {
                        LiteReaderActivity.getTipView(readerViewListener.activity).setVisibility(View.GONE);
                    } else {
                        LiteReaderActivity.getTipView(readerViewListener.activity).setVisibility(LiteReaderActivity.getMenuBar(readerViewListener.activity).isShowing() ? View.VISIBLE : View.GONE);
                    }

                } else {
                    LiteReaderActivity.getTipView(readerViewListener.activity).setVisibility(LiteReaderActivity.getMenuBar(readerViewListener.activity).isShowing() ? View.VISIBLE : View.GONE);
                }
            }
            // This uses the activity returned by ReaderHelper rather than the listener's own, and
            // skips the call when it is null.
            LiteReaderActivity activity = ReaderHelper.getLiteReaderActivity();
            if(activity != null){
                activity.hideTips();
            }
        }
        // statics scroll behavior
        LiteReaderView.lastScrollTime = System.currentTimeMillis();
        if (LiteReaderView.getAdapter(readerView) != null) {
            PageData currentPage = LiteReaderView.getCurrentPage(readerView);
            LiteReaderRcvAdapter adapter = LiteReaderView.getAdapter(readerView);
            int chapterIndex = readerView.getCurrentChapterIndex();
            CopyOnWriteArrayList<PageData> items = adapter.items;
            PageData realCurrentPage = null;
            // 查找属于当前章节, 且下一项为空或属于下一章节的page
            if (items != null && chapterIndex >= 0 && items.size() != 0) {
                int i = 0;
                while (i < adapter.items.size()) {
                    PageData page = adapter.items.get(i);
                    i++;
                    // i was already incremented, so here it points at the page after the one being
                    // checked.
                    PageData nextPage = i < adapter.items.size() ? adapter.items.get(i) : null;
                    if (page.chapterIndex == chapterIndex
                            && (nextPage == null || nextPage.chapterIndex == chapterIndex + 1)) {
                        realCurrentPage = page;
                        break;
                    }
                }
            }

            // This compares references, so progress is reported only when the view's current page
            // is that exact last-page object.
            if (realCurrentPage != null && currentPage != null && currentPage == realCurrentPage) {
                // >=5S 上报阅读进度信息
                LiteReaderActivity rida = ReaderHelper.getLiteReaderActivity();
                if (rida != null) {
                    BookInfo bookInfo = rida.getBookInfo();
                    if (bookInfo != null) {
                        String isHijack = bookInfo.hijacked ? "novel_hijack" : "novel_encode";
                        // A dy of 0 is reported as scrollup.
                        String direction = dy > 0 ? "scrolldown" : "scrollup";
                        // lastReportTime is also static. With the last report at time t, a scroll
                        // at t+5000 ms is not reported and one at t+5001 ms is.
                        if ((LiteReaderView.lastScrollTime - LiteReaderView.lastReportTime) > 5 * 1000L) {
                            int curPagePercent = ReaderHelper.getPageProgress(currentPage, currentPage.pageOffset);
                            // Example: totalPercent 60 and page progress 25 give a remainPercent
                            // of 35.
                            int remainPercent = currentPage.totalPercent - curPagePercent;

                            ReaderPluginInfo chapterExtra = PiratedChapterLoader.getInstance().chapterExtra;
                            // cpid stays empty and is left out of the map unless the loader's
                            // chapterExtra has a non-empty subtitle.
                            String cpid = "";
                            if (chapterExtra != null) {
                                cpid = chapterExtra.subtitle;
                            }
                            HashMap<String, String> campaignIdMap = new HashMap<>();
                            campaignIdMap.put("bookid", bookInfo.bookId);
                            campaignIdMap.put("cid", currentPage.chapterIndex + "");
                            if(!TextUtils.isEmpty(cpid)){
                                campaignIdMap.put("cpid", cpid);
                            }
                            ReaderUtils.sendStat(rida, "1244", "vscroll", direction, "zhuanma", isHijack, StringUtils2.concatIntSuffix("", remainPercent), campaignIdMap);
                            // lastReportTime moves forward only when a report is sent, so the
                            // five-second window counts from the last report, not from the last
                            // scroll.
                            LiteReaderView.lastReportTime = LiteReaderView.lastScrollTime;
                        }
                    }
                }
            }
        }
    }
}
