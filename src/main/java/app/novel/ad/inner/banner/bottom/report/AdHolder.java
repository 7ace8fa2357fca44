/*
 * Collects reporting fields for a bottom banner from the reader's shared repository, logs the
 * banner's show events when it is built, and handles close and banner taps. The constructor fills
 * adCode, ubcContext and chapterTitle, which every later log call passes on unchanged; in store
 * mode they stay null.
 */
package app.novel.ad.inner.banner.bottom.report;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import ad.banner.view.BannerActionListener;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.ad.AdAuthHelper;
import app.reader.data.ReaderDataRepository;
import app.reader.data.ReaderRepositoryHolder;
import app.reader.BookInfo;
import app.reader.ReaderCardData;

public class AdHolder implements BannerActionListener {
    public String cachedPath;
    public String adSource;
    public boolean novelStore;
    public String adCode;
    public String ubcContext;
    public String chapterTitle;

    public AdHolder(boolean novelStore, String adSource) {
        this.novelStore = novelStore;
        this.adSource = adSource;
        // cachedPath is the source tag that becomes the first field of the banner's own show and
        // click events.
        cachedPath = AdViewFactory.getSourceTag(novelStore);
        // Store-mode holders skip every repository lookup, so the three report fields stay null
        // for them.
        if (!novelStore) {
            ReaderDataRepository helper = ReaderRepositoryHolder.repository;
            BookInfo bookInfo = helper.bookInfo;
            if (bookInfo != null) {
                // Without a ready code, build one from the book's parameters
                if (bookInfo.isEnabled && TextUtils.isEmpty(bookInfo.adCode)) {
                    NovelCoreReaderManagerCallbackImpl callback =
                            new NovelCoreReaderManagerCallbackImpl(UbcUtils.getContext());
                    adCode = callback.buildParam(bookInfo.paramKey, bookInfo.paramValue);
                } else {
                    adCode = bookInfo.adCode;
                }
            }
            ReaderCardData cardData = helper.cardData;
            if (cardData != null) {
                // ubcContext is taken from the book only when the book is enabled; otherwise the
                // chapter id is used, and nothing is set when cardData is null.
                if (bookInfo != null && bookInfo.isEnabled) {
                    ubcContext = bookInfo.ubcContext;
                } else {
                    ubcContext = cardData.chapterId;
                }
            }
            if (helper.getChapterInfo() != null) {
                chapterTitle = helper.getChapterInfo().chapterTitle;
            }
        }
        CursorCloser.logEvent(cachedPath, "show", "readpage", "operating", "banner",
                adCode, ubcContext, chapterTitle);
        // The second show event, under noad and closedibar, is logged only when
        // AdViewFactory.isSyncEnabled passes for this mode.
        if (AdViewFactory.isSyncEnabled(novelStore)) {
            CursorCloser.logEvent("novel", "show", "readpage", "noad", "closedibar",
                    adCode, ubcContext, chapterTitle);
        }
    }

    @Override
    public void onCloseClick() {
        // Closing starts the guide activity and then logs the click; the banner itself is not
        // hidden here.
        AdAuthHelper.startGuideActivity();
        CursorCloser.logEvent("novel", "click", "readpage", "noad", "closedibar",
                adCode, ubcContext, chapterTitle);
    }

    @Override
    public void onBannerClick() {
        // Tapping the banner opens adSource as a URL and logs the click under cachedPath.
        NovelUtils.openUrl(adSource);
        CursorCloser.logEvent(cachedPath, "click", "readpage", "operating", "banner",
                adCode, ubcContext, chapterTitle);
    }
}
