/*
 * Base class for reader ad listeners that loads reporting context and fires the exposure during
 * construction. Both constructors store their arguments, call loadState and then the subclass's
 * onExposure. When sync is enabled, they also report the close-ad bar show. Because onExposure
 * runs inside the base constructor, a subclass's own fields are not yet assigned at that point, so
 * exposure reporting can rely only on fields set here.
 */
package app.novel.ad.inner.btn.report;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.List;

import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.novel.ad.inner.btn.reader.listener.base.ReaderAdActionListener;
import app.ad.inner.widget.novel.reader.CursorCloser;
import base.app.activity.util.ActivityStack;
import app.novel.reader.NovelUtils;
import app.novel.ad.AdAuthHelper;
import app.reader.data.ReaderDataRepository;
import app.reader.data.ReaderRepositoryHolder;
import app.reader.BookInfo;
import app.reader.ReaderCardData;

public abstract class NovelReaderAdBase implements ReaderAdActionListener {

    public String extraParam;
    public List<String> itemList;
    public String layoutType;
    public String sourceTag;
    public String statsKey;
    public String titleText;
    public boolean isOnline;
    public String cachedPath;
    public String chapterId;
    public int position;
    public List<String> tagList;

    /**
     * Title, key, lists, position and layout keep their default values of null or 0.
     */
    public NovelReaderAdBase(boolean isOnline) {
        this.isOnline = isOnline;
        loadState();
        onExposure();
        if (AdViewFactory.isSyncEnabled(isOnline)) {
            CursorCloser.reportEvent("novel", "show", "readpage", "noad", "closedibar", sourceTag, chapterId, extraParam);
        }
    }

    public final void loadState() {
        // Recomputed from isOnline on every call.
        this.cachedPath = AdViewFactory.getSourceTag(this.isOnline);

        if (!this.isOnline) {
            ReaderDataRepository dataRepository = ReaderRepositoryHolder.repository;

            BookInfo bookInfo = dataRepository.bookInfo;

            if (bookInfo != null) {
                boolean isFromCanvas = bookInfo.isFromCanvas;
                // This checks this object's sourceTag, not the book's. When called from a
                // constructor the tag is still null, so every canvas book builds the parameter; a
                // later call after a tag is set copies the book's tag instead.
                boolean shouldBuildParam = isFromCanvas && TextUtils.isEmpty(this.sourceTag);

                if (shouldBuildParam) {
                    Context context = UbcUtils.getAppContext();
                    NovelCoreReaderManagerCallbackImpl callbackImpl = new NovelCoreReaderManagerCallbackImpl(context);
                    this.sourceTag = callbackImpl.buildParam(bookInfo.paramKey, bookInfo.paramValue);
                } else {
                    this.sourceTag = bookInfo.sourceTag;
                }
            }

            ReaderCardData cardData = dataRepository.cardData;

            // A chapter id is set only when card data exists. It is taken from the book for canvas
            // books, otherwise from the card.
            if (cardData != null) {
                boolean isFromCanvasForChapter = bookInfo != null && bookInfo.isFromCanvas;

                if (isFromCanvasForChapter) {
                    this.chapterId = bookInfo.chapterId;
                } else {
                    this.chapterId = cardData.chapterId;
                }
            }

            if (dataRepository.getChapterInfo() != null) {
                this.extraParam = dataRepository.getChapterInfo().chapterTitle;
            }
        } else {
            // Online mode turns the catalog update time into the tag by string concatenation, so a
            // time of 42 becomes "42". extraParam is left untouched.
            this.sourceTag = "" + NovelUtils.getCatalogUpdateTime();
            this.chapterId = NovelUtils.getCid();
        }
    }

    /**
     * The ad-free guide opens before the click is reported. Unlike the show event, this report ignores
     * the sync flag.
     */
    public void onCloseAdBarClick() {
        AdAuthHelper.startGuideActivity();
        CursorCloser.reportEvent("novel", "click", "readpage", "noad", "closedibar", this.sourceTag, this.chapterId, this.extraParam);
    }

    /**
     * Fields are assigned before loadState and onExposure so that a subclass's exposure report can
     * read statsKey and the other values.
     */
    public NovelReaderAdBase(boolean isOnline, String title, String key, List<String> itemList, List<String> tagList, int position, String layoutType) {
        this.isOnline = isOnline;
        this.titleText = title;
        this.statsKey = key;
        this.itemList = itemList;
        this.tagList = tagList;
        this.position = position;
        this.layoutType = layoutType;

        loadState();
        onExposure();

        if (AdViewFactory.isSyncEnabled(isOnline)) {
            CursorCloser.reportEvent("novel", "show", "readpage", "noad", "closedibar", sourceTag, chapterId, extraParam);
        }
    }
}
