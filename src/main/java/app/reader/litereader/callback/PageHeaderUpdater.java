/*
 * Runnable that refreshes a LiteReaderView's page header. It first recolours the title, subtitle
 * and click views from the shared read controller. It then puts a chapter name in the title and a
 * shortened page name in the subtitle, passes a theme-dependent text to the result target and
 * installs a click listener carrying the chapter's page id. Chapter data comes from the
 * ChapterModelList held by PiratedChapterLoader's singleton, looked up by a page item's
 * chapterIndex or by the explicit position given at construction. Paging mode uses the current
 * page item; the other mode uses the loading page item.
 */
package app.reader.litereader.callback;

import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.cache.ChapterModelList;
import app.reader.ReaderEventData;
import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ResultCallback;
import app.reader.piracy.PiratedChapterLoader;

public class PageHeaderUpdater implements Runnable {
    public final LiteReaderView readerView;
    /**
     * Chapter index to show; any negative value means the page item's own chapterIndex is used
     * instead.
     */
    public final int position;

    public PageHeaderUpdater(LiteReaderView readerView, int position) {
        this.readerView = readerView;
        this.position = position;
    }
    @Override
    public void run() {
        try {
            // Colours are applied only when a read controller exists. Text updates below still run
            // without it.
            ReadController pageState = (ReadController) ReaderBridge.instance;
            if (pageState != null) {
                // Title and subtitle take the controller's background colour, while the click view
                // takes ReaderHelper's reader background for the view's context.
                LiteReaderView.getTitleView(readerView).setBackgroundColor(pageState.getBackgroundColor());
                LiteReaderView.getSubtitleView(readerView).setBackgroundColor(pageState.getBackgroundColor());
                LiteReaderView.getClickView(readerView).setBackgroundColor(ReaderHelper.getReaderBackgroundColor(readerView.getContext()));
                if (ReaderHelper.isDefaultDarkTheme()) {
                    LiteReaderView.getTitleView(readerView).setTextColor(pageState.getTextColor());
                    LiteReaderView.getSubtitleView(readerView).setTextColor(pageState.getTextColor());
                } else {
                    // Day mode ignores the controller's text colour and always uses this fixed
                    // translucent black.
                    LiteReaderView.getTitleView(readerView).setTextColor(Color.parseColor("#8a000000"));
                    LiteReaderView.getSubtitleView(readerView).setTextColor(Color.parseColor("#8a000000"));
                }
            }

            // Paging mode reads the chapter from the current page item, yet it still needs the
            // title view and the loading page to be non-null before anything is updated.
            if(LiteReaderView.isPagingEnabled(readerView)){
                if (LiteReaderView.getCurrentPage(readerView) != null&&LiteReaderView.getTitleView(readerView) != null&&LiteReaderView.getLoadingPage(readerView) != null) {
                    ChapterModelList book = PiratedChapterLoader.getInstance().readerController;
                    // With no chapter list the method returns here, after the colours above may
                    // already have changed, so the old header text stays.
                    if (book == null) {
                        return;
                    }

                    String chapterTitle = book.getChapterName(LiteReaderView.getCurrentPage(readerView).chapterIndex);
                    ReaderEventData pageInfo = book.getChapterEvent(LiteReaderView.getCurrentPage(readerView).chapterIndex);

                    // An explicit position takes precedence over the current item
                    if (position >= 0) {
                        // For example, position 3 shows the name and event data of chapter 3
                        // whatever page is on screen, while -1 keeps the values from the current
                        // page item.
                        chapterTitle = book.getChapterName(position);
                        pageInfo = book.getChapterEvent(position);
                    }

                    LiteReaderView.getTitleView(readerView).setText(chapterTitle);
                    // The title's loading mark goes (state 0) whenever the header text is replaced.
                    LiteReaderView.getLoadingView(readerView).setLoadState(0);

                    // Subtitle, result text and click listener change only when the event data has
                    // a non-empty pageName; otherwise they keep the values of the chapter shown
                    // before.
                    if (pageInfo != null && !TextUtils.isEmpty(pageInfo.pageName)) {
                        int maxLength = 8;
                        String footerTitle = pageInfo.pageName;

                        // Names longer than 8 characters become their first 7 plus "...": a
                        // 12-character name shows as 10 characters, while a name of exactly 8 is
                        // kept whole.
                        if (footerTitle.length() > maxLength) {
                            footerTitle = pageInfo.pageName.substring(0, maxLength - 1) + "...";
                        }
                        LiteReaderView.getSubtitleView(readerView).setText(footerTitle);
                        if (LiteReaderView.getResultTarget(readerView) != null) {
                            // The title view is only updated when it is a ResultCallback and the
                            // title for the current mode is non-empty. Otherwise the previous
                            // title stays.
                            if (ReaderHelper.isDefaultDarkTheme()) {
                                // The dark theme forwards pageTurningText and day mode forwards
                                // normalText, so the same chapter can give different texts
                                // depending on the theme.
                                if (LiteReaderView.getResultTarget(readerView) instanceof ResultCallback
                                        && !TextUtils.isEmpty(pageInfo.pageTurningText)) {
                                    ((ResultCallback) LiteReaderView.getResultTarget(readerView)).onResult(pageInfo.pageTurningText);
                                }
                            } else {
                                if (LiteReaderView.getResultTarget(readerView) instanceof ResultCallback
                                        && !TextUtils.isEmpty(pageInfo.normalText)) {
                                    ((ResultCallback) LiteReaderView.getResultTarget(readerView)).onResult(pageInfo.normalText);
                                }
                            }
                        }
                        final String link = pageInfo.pageId;
                        // A new listener is installed on every update, so a tap always uses the
                        // link of the chapter shown last. Both branches use
                        // ChapterClickListener.
                        LiteReaderView.getClickView(readerView).setOnClickListener(new ChapterClickListener(this, link));
                    }
                }

            }else {
                // Outside paging mode a missing chapter item is first filled from the adapter's
                // item for the recycler view, so the header can still be updated.
                if (LiteReaderView.getLoadingPage(readerView) == null && LiteReaderView.getAdapter(readerView)!= null ) {
                    LiteReaderView.setCurrentPage(readerView,  LiteReaderView.getAdapter(readerView).getItemAt( LiteReaderView.getCurrentIndex(readerView)));
                }

                // Unlike the paging branch, only the title view and the loading page are required,
                // and the chapter is read from the loading page item rather than the current page.
                if (LiteReaderView.getTitleView(readerView) != null&&LiteReaderView.getLoadingPage(readerView) != null) {
                    ChapterModelList book = PiratedChapterLoader.getInstance().readerController;
                    if (book == null) {
                        return;
                    }
                    String chapterTitle = LiteReaderView.getLoadingPage(readerView) != null ? book.getChapterName(LiteReaderView.getLoadingPage(readerView).chapterIndex) : null;
                    ReaderEventData pageInfo = LiteReaderView.getLoadingPage(readerView) != null ? book.getChapterEvent(LiteReaderView.getLoadingPage(readerView).chapterIndex) : null;

                    // An explicit position takes precedence over the chapter item
                    if(position>=0){
                        chapterTitle = book.getChapterName(position);
                        pageInfo = book.getChapterEvent(position);
                    }

                    LiteReaderView.getTitleView(readerView).setText(chapterTitle);
                    LiteReaderView.getLoadingView(readerView).setLoadState(0);

                    // From here the steps match the paging branch: the same 7-character cut with
                    // "...", the same theme choice of result text and a new ChapterClickListener
                    // for the page id.
                    if (pageInfo != null && !TextUtils.isEmpty(pageInfo.pageName)) {
                        int maxLength = 8;
                        String footerTitle = pageInfo.pageName;

                        if (footerTitle.length() > maxLength) {
                            footerTitle = pageInfo.pageName.substring(0, maxLength - 1) + "...";
                        }
                        LiteReaderView.getSubtitleView(readerView).setText(footerTitle);
                        if (LiteReaderView.getResultTarget(readerView) != null) {
                            if (ReaderHelper.isDefaultDarkTheme()) {
                                if (LiteReaderView.getResultTarget(readerView) instanceof ResultCallback
                                        && !TextUtils.isEmpty(pageInfo.pageTurningText)) {
                                    ((ResultCallback) LiteReaderView.getResultTarget(readerView)).onResult(pageInfo.pageTurningText);
                                }
                            } else {
                                if (LiteReaderView.getResultTarget(readerView) instanceof ResultCallback
                                        && !TextUtils.isEmpty(pageInfo.normalText)) {
                                    ((ResultCallback) LiteReaderView.getResultTarget(readerView)).onResult(pageInfo.normalText);
                                }
                            }
                        }
                        final String link = pageInfo.pageId;
                        LiteReaderView.getClickView(readerView).setOnClickListener(new ChapterClickListener(this, link));
                    }
                }
            }



        } catch (Exception e) {
            // Any exception inside run, such as a null view returned by a getter not checked
            // above, is only printed, so the header can be left partly updated.
            e.printStackTrace();
        }
    }
}
