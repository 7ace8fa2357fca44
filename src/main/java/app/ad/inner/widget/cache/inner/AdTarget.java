/*
 * Builds a shelf cache record by copying the fields of any AbstractNovelModel into a new instance,
 * and adds a hasBooks timestamp that the shelf cache compares to decide which copy of a book is
 * newer.
 */
package app.ad.inner.widget.cache.inner;

import ad.response.AbstractNovelModel;
import ad.response.OnlineBookInfo;

public class AdTarget extends AbstractNovelModel {
    /**
     * 书籍的拥有时间
     */
    public long hasBooks;

    /**
     * A null source leaves every inherited field at the default set by super(), so the caller
     * still gets an empty record whose hasBooks it sets afterwards.
     */
    public AdTarget(AbstractNovelModel abstractbook) {
        super();

        if (abstractbook == null) {
            return;
        }

        // Fields are assigned one by one, so object-typed values such as callback, helper or
        // container are shared with the source rather than cloned. A field added to
        // AbstractNovelModel is not carried over until it is also assigned here.
        this.bookKey = abstractbook.bookKey;
        this.title = abstractbook.title;
        this.chapterCount = abstractbook.chapterCount;
        this.extraRes = abstractbook.extraRes;
        this.callback = abstractbook.callback;
        this.coverUrl = abstractbook.coverUrl;
        this.fetchTime = abstractbook.fetchTime;
        this.cloudSyncGuide = abstractbook.cloudSyncGuide;
        this.cacheFlag = abstractbook.cacheFlag;
        this.bookId = abstractbook.bookId;
        extraInfo = abstractbook.extraInfo;
        extraData = abstractbook.extraData;
        this.helper = abstractbook.helper;
        this.pageIndex = abstractbook.pageIndex;
        this.container = abstractbook.container;
        this.DEBUG = abstractbook.DEBUG;
        this.detailPageUrl = abstractbook.detailPageUrl;
        isPlaying = abstractbook.isPlaying;
        isPaused = abstractbook.isPaused;
        followHeartText = abstractbook.followHeartText;
        boyLoveText = abstractbook.boyLoveText;
        girlLoveText = abstractbook.girlLoveText;
        isReceiverBound = abstractbook.isReceiverBound;
        categoryTopText = abstractbook.categoryTopText;
        maleIcon = abstractbook.maleIcon;
        femaleIcon = abstractbook.femaleIcon;
        rankIcon = abstractbook.rankIcon;
        // currentChapter and listHeadView are read through getters, not by direct field access
        // like the rest.
        currentChapter = abstractbook.getCurrentChapter();
        listHeadView = abstractbook.getListHeadView();
        tabHost = abstractbook.tabHost;
        bookTimestamps = abstractbook.bookTimestamps;
        this.subtitle = abstractbook.subtitle;
        this.syncThread = abstractbook.syncThread;
        this.syncTime = abstractbook.syncTime;
        this.sourceId = abstractbook.sourceId;
        this.progress = abstractbook.progress;

        // Online books take currentChapter from lastChapter, replacing the getCurrentChapter() value set
        // above.
        if (abstractbook instanceof OnlineBookInfo) {
            long responseTime = ((OnlineBookInfo) abstractbook).responseTime;
            currentChapter = ((OnlineBookInfo) abstractbook).lastChapter;
            String novelSrc = ((OnlineBookInfo) abstractbook).novelSrc;
            String bookDetail = ((OnlineBookInfo) abstractbook).bookDetail;

            String extraText = ((OnlineBookInfo) abstractbook).extraText;
            String imageUrl = ((OnlineBookInfo) abstractbook).imageUrl;
            int pageCount = ((OnlineBookInfo) abstractbook).pageCount;
        }
    }




}
