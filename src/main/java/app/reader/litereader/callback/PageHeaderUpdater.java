package app.reader.litereader.callback;

import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.model.PageInfo;
import app.reader.view.page.ReaderHolder;
import app.reader.litereader.core.manager.ChapterTitleView;
import app.reader.ReaderManager;
import app.reader.litereader.core.data.book.ReaderDataManager;
import sdk.novel.base.common.ReaderPageState;
import sdk.novel.model.bean.book.BookBean;

/**
 * Refreshes the header, footer, title view and bottom-view click target for one chapter. A
 * non-negative position selects that chapter; a negative one uses the reader's current item.
 */
public class PageHeaderUpdater implements Runnable {
    public final LiteReaderView readerView;
    public final int position;

    public PageHeaderUpdater(LiteReaderView readerView, int position) {
        this.readerView = readerView;
        this.position = position;
    }
    @Override
    public void run() {
        try {
            // Colours are applied only when a page state exists. Text updates below still run
            // without it.
            ReaderPageState pageState = (ReaderPageState) ReaderHolder.NovelBase.pageState;
            if (pageState != null) {
                LiteReaderView.getHeaderText(readerView).setBackgroundColor(pageState.getBackgroundColor());
                LiteReaderView.getFooterText(readerView).setBackgroundColor(pageState.getBackgroundColor());
                LiteReaderView.getBottomView(readerView).setBackgroundColor(ReaderManager.getBackgroundColor(readerView.getContext()));
                if (ReaderManager.isNightMode()) {
                    LiteReaderView.getHeaderText(readerView).setTextColor(pageState.getTextColor());
                    LiteReaderView.getFooterText(readerView).setTextColor(pageState.getTextColor());
                } else {
                    // Day mode ignores the page state's text colour and always uses this fixed
                    // translucent black.
                    LiteReaderView.getHeaderText(readerView).setTextColor(Color.parseColor("#8a000000"));
                    LiteReaderView.getFooterText(readerView).setTextColor(Color.parseColor("#8a000000"));
                }
            }

            if(LiteReaderView.isVerticalMode(readerView)){
                // The header text, current item and chapter item must all be present, or nothing
                // below changes.
                if (LiteReaderView.getCurrentItem(readerView) != null&&LiteReaderView.getHeaderText(readerView) != null&&LiteReaderView.getChapterItem(readerView) != null) {
                    BookBean book = ReaderDataManager.getInstance().bookBean;
                    // Without a loaded book the method returns before touching header or footer
                    // text.
                    if (book == null) {
                        return;
                    }

                    String chapterTitle = book.getChapterTitle(LiteReaderView.getCurrentItem(readerView).index);
                    PageInfo pageInfo = book.getPageInfo(LiteReaderView.getCurrentItem(readerView).index);

                    // An explicit position takes precedence over the current item
                    if (position >= 0) {
                        chapterTitle = book.getChapterTitle(position);
                        pageInfo = book.getPageInfo(position);
                    }

                    LiteReaderView.getHeaderText(readerView).setText(chapterTitle);
                    // The page scroller is reset to 0 whenever the header text is replaced.
                    LiteReaderView.getPageScroller(readerView).setPosition(0);

                    if (pageInfo != null && !TextUtils.isEmpty(pageInfo.title)) {
                        // Titles longer than 8 characters keep their first 7 and gain "...". A
                        // 10-character title becomes 7 characters plus "...", 10 in all. An
                        // 8-character title is kept whole.
                        int maxLength = 8;
                        String footerTitle = pageInfo.title;

                        if (footerTitle.length() > maxLength) {
                            footerTitle = pageInfo.title.substring(0, maxLength - 1) + "...";
                        }
                        LiteReaderView.getFooterText(readerView).setText(footerTitle);
                        if (LiteReaderView.getTitleView(readerView) != null) {
                            // The title view is only updated when it is a ChapterTitleView and the
                            // title for the current mode is non-empty. Otherwise the previous
                            // title stays.
                            if (ReaderManager.isNightMode()) {
                                if (LiteReaderView.getTitleView(readerView) instanceof ChapterTitleView
                                        && !TextUtils.isEmpty(pageInfo.nightTitle)) {
                                    ((ChapterTitleView) LiteReaderView.getTitleView(readerView)).setTitle(pageInfo.nightTitle);
                                }
                            } else {
                                if (LiteReaderView.getTitleView(readerView) instanceof ChapterTitleView
                                        && !TextUtils.isEmpty(pageInfo.dayTitle)) {
                                    ((ChapterTitleView) LiteReaderView.getTitleView(readerView)).setTitle(pageInfo.dayTitle);
                                }
                            }
                        }
                        final String link = pageInfo.link;
                        // A new listener is installed on every update, so a tap always uses the
                        // link of the chapter shown last. The vertical branch uses
                        // ChapterClickListener, the horizontal branch PageClickListener.
                        LiteReaderView.getBottomView(readerView).setOnClickListener(new ChapterClickListener(this, link));
                    }
                }

            }else {
                // In horizontal mode a missing chapter item is first filled from the adapter's
                // item for the recycler view, so the header can still be updated.
                if (LiteReaderView.getChapterItem(readerView) == null && LiteReaderView.getAdapter(readerView)!= null ) {
                    LiteReaderView.setPageContent(readerView,  LiteReaderView.getAdapter(readerView).getItemAt( LiteReaderView.getRecyclerView(readerView)));
                }

                if (LiteReaderView.getHeaderText(readerView) != null&&LiteReaderView.getChapterItem(readerView) != null) {
                    BookBean book = ReaderDataManager.getInstance().bookBean;
                    if (book == null) {
                        return;
                    }
                    String chapterTitle = LiteReaderView.getChapterItem(readerView) != null ? book.getChapterTitle(LiteReaderView.getChapterItem(readerView).chapterIndex) : null;
                    PageInfo pageInfo = LiteReaderView.getChapterItem(readerView) != null ? book.getPageInfo(LiteReaderView.getChapterItem(readerView).chapterIndex) : null;

                    // An explicit position takes precedence over the chapter item
                    if(position>=0){
                        chapterTitle = book.getChapterTitle(position);
                        pageInfo = book.getPageInfo(position);
                    }

                    LiteReaderView.getHeaderText(readerView).setText(chapterTitle);
                    LiteReaderView.getPageScroller(readerView).setPosition(0);

                    if (pageInfo != null && !TextUtils.isEmpty(pageInfo.title)) {
                        int maxLength = 8;
                        String footerTitle = pageInfo.title;

                        if (footerTitle.length() > maxLength) {
                            footerTitle = pageInfo.title.substring(0, maxLength - 1) + "...";
                        }
                        LiteReaderView.getFooterText(readerView).setText(footerTitle);
                        if (LiteReaderView.getTitleView(readerView) != null) {
                            if (ReaderManager.isNightMode()) {
                                if (LiteReaderView.getTitleView(readerView) instanceof ChapterTitleView
                                        && !TextUtils.isEmpty(pageInfo.nightTitle)) {
                                    ((ChapterTitleView) LiteReaderView.getTitleView(readerView)).setTitle(pageInfo.nightTitle);
                                }
                            } else {
                                if (LiteReaderView.getTitleView(readerView) instanceof ChapterTitleView
                                        && !TextUtils.isEmpty(pageInfo.dayTitle)) {
                                    ((ChapterTitleView) LiteReaderView.getTitleView(readerView)).setTitle(pageInfo.dayTitle);
                                }
                            }
                        }
                        final String link = pageInfo.link;
                        LiteReaderView.getBottomView(readerView).setOnClickListener(new PageClickListener(this, link));
                    }
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
