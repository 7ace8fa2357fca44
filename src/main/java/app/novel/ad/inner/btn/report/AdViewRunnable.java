/*
 * Listens for actions on a reader-page operating banner and gathers reporting context once, in its
 * constructor. Every event it sends carries that context. When offline, the constructor reads the
 * source tag, chapter id and chapter title from the shared reader repository. It then reports the
 * banner show and, if sync is enabled, the show of the close-ad bar. The three context fields stay
 * null when online or when the repository lacks the matching data.
 */
package app.novel.ad.inner.btn.report;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import ad.banner.view.BannerActionListener;
import shared.platform.novel.util.ui.common.AppUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.ad.AdAuthHelper;
import app.reader.data.ReaderDataRepository;
import app.reader.data.ReaderRepositoryHolder;
import app.reader.BookInfo;
import app.reader.ReaderCardData;

public class AdViewRunnable implements BannerActionListener {
    public boolean isOnline;
    public String bannerUrl;
    public String cachedPath;
    public String sourceTag;
    public String chapterId;
    public String extraParam;

    @Override
    public void onCloseClick() {
        // The guide starts before the report is sent. This click report ignores the sync flag,
        // unlike the constructor's close-bar show report.
        AdAuthHelper.startGuideActivity();
        CursorCloser.reportEvent(
                "novel",
                "click",
                "readpage",
                "noad",
                "closedibar",
                this.sourceTag,
                this.chapterId,
                this.extraParam
        );
    }

    public AdViewRunnable(boolean isOnline, String bannerUrl) {
        super();
        this.isOnline = isOnline;
        this.bannerUrl = bannerUrl;
        // Depends only on isOnline and is used as the source of both operating banner events.
        this.cachedPath = AdViewFactory.getSourceTag(isOnline);

        if (!isOnline) {
            // The holder's repository is dereferenced without a null check, so it must be set
            // before an offline instance is built.
            ReaderDataRepository dataRepository = ReaderRepositoryHolder.repository;
            BookInfo bookInfo = dataRepository.bookInfo;

            if (bookInfo != null) {
                boolean isFromCanvasBook = bookInfo.isFromCanvas;
                boolean sourceTagEmpty = TextUtils.isEmpty(bookInfo.sourceTag);

                // A canvas book with no stored tag gets one built from its param key and value.
                // Otherwise the book's tag is copied as is. For example, canvas with a null tag
                // builds the parameter, while non-canvas with a null tag copies null.
                if (isFromCanvasBook && sourceTagEmpty) {
                    Context context = UbcUtils.getAppContext();
                    NovelCoreReaderManagerCallbackImpl callbackImpl = new NovelCoreReaderManagerCallbackImpl(context);
                    this.sourceTag = callbackImpl.buildParam(bookInfo.paramKey, bookInfo.paramValue);
                } else {
                    this.sourceTag = bookInfo.sourceTag;
                }
            }

            ReaderCardData cardData = dataRepository.cardData;

            if (cardData != null) {
                boolean hasBookInfo = bookInfo != null;
                // A chapter id is set only when card data exists. It comes from the book for
                // canvas books, otherwise from the card.
                boolean isFromCanvasBook = hasBookInfo && bookInfo.isFromCanvas;

                if (isFromCanvasBook) {
                    this.chapterId = bookInfo.chapterId;
                } else {
                    this.chapterId = cardData.chapterId;
                }
            }

            // getChapterInfo is called twice; the title is read from the second call only after
            // the first returned non-null.
            if (dataRepository.getChapterInfo() != null) {
                this.extraParam = dataRepository.getChapterInfo().chapterTitle;
            }
        }

        CursorCloser.reportEventFrom(
                this.cachedPath,
                "show",
                "readpage",
                "operating",
                "yunying_mobanner",
                this.sourceTag,
                this.chapterId,
                this.extraParam
        );

        // The close-ad bar show is sent under the "novel" source rather than cachedPath, and only
        // when sync is enabled for this mode.
        if (AdViewFactory.isSyncEnabled(isOnline)) {
            CursorCloser.reportEvent(
                    "novel",
                    "show",
                    "readpage",
                    "noad",
                    "closedibar",
                    this.sourceTag,
                    this.chapterId,
                    this.extraParam
            );
        }
    }

    @Override
    public void onBannerClick() {
        AppUtils.openScheme(this.bannerUrl);
        CursorCloser.reportEventFrom(
                this.cachedPath,
                "click",
                "readpage",
                "operating",
                "yunying_mobanner",
                this.sourceTag,
                this.chapterId,
                this.extraParam
        );
    }
}
