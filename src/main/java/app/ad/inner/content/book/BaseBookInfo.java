/*
 * Abstract record of public, mutable book fields that callers read and write directly, and that
 * subclasses extend. It also implements BusMarker. It holds almost no logic of its own.
 * getListHeadView normalizes one field when read, and toString renders most of the fields for
 * debugging. The static isOutOfRange tests a long against fixed inclusive bounds and does not
 * depend on any instance.
 */
package app.ad.inner.content.book;

import android.text.TextUtils;

import app.ad.inner.BusMarker;
import app.provider.util.StringUtils2;

/**
 * 书籍基础信息类
 * 是其它复杂书籍信息类的基类
 *
 */
public abstract class BaseBookInfo implements BusMarker {

    /**
     * Left out of toString, unlike gId.
     */
    public long bookId;

    public long gId;
    /**
     *网址
     */
    public String url;

    /**
     *书籍类型
     */
    public int context;
    /**
     *小说标题
     */
    public String novelName;
    /**
     *作者
     */
    public String author;
    /**
     *阅读进度
     */
    public Float layoutListener = -1f;
    /**
     *阅读位置
     */
    public String readPosition = "";
    /**
     * 书籍上次阅读时间
     */
    public long cloudSyncContainer;
    /**
     * 最新访问时间
     */
    public long bookTimestamps;
    /**
     *书籍是否已经被阅读过
     */
    public boolean cloudSyncGuide;
    /**
     *最近一章
     */
    public String latestChapter;
    /**
     *书籍更新时间
     */
    public long updateTime;
    /**
     *小说更新时间
     */
    public long helper;
    /**
     * 最后一章id
     */
    public String lastCid;
    /**
     * 最后离线的章节
     */
    public String container;
    /**
     * 下载信息
     */
    public String DEBUG;
    /**
     * 书籍总大小
     */
    public long detailPageUrl;
    /**
     * 下载进度
     */
    public String isPlaying;
    /**
     * 下载速度
     */
    public String isPaused;
    /**
     * 已经下载的时间
     */
    public long followHeartText;
    /**
     * 书籍存放位置
     */
    public String boyLoveText;
    /**
     * 下载id
     */
    public long girlLoveText;
    /**
     * 已下载的大小
     */
    public long isReceiverBound;
    /**
     * 下载状态
     */
    public int categoryTopText;

    public int maleIcon;

    /**
     * Starts at -1 instead of the int default of 0, so an unassigned value reads as -1.
     */
    public int rankIcon = -1;
    /**
     * 附加内容
     */
    public String sortIcon;
    /**
     * 操作状态
     */
    public String syncThread;
    /**
     * 当前阅读的章节标示
     */
    public String currentChapter;

    /**
     * extraData, extraInfo and listHeadView are not printed by toString.
     */
    public String extraData;

    public String extraInfo;

    /**
     * Direct reads of this field can still see null or an empty string; only getListHeadView
     * replaces them.
     */
    public String listHeadView;
    /**
     * 操作时间
     */
    public long operateTime;
    /**
     * 当前阅读的章节id
     */
    public String currentCid = null;

    /**
     * 当前阅读章节内容的阅读进度
     */
    public float chapterProgress = -1;

    /**
     * 为空时置为 "0" 后返回
     */
    public String getListHeadView() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so both cases are
        // caught.
        if (TextUtils.isEmpty(listHeadView)) {
            // Writes back into the field, so the getter has a side effect. For example, null
            // becomes "0" and stays "0" for later direct reads, while "3" is returned unchanged.
            listHeadView = "0";
        }
        return listHeadView;
    }

    /**
     * 获取当前阅读的章节
     */
    public String getCurrentChapter() {
        return currentChapter;
    }

    /**
     * 打印信息，调试式使用
     */
    @Override
    public String toString() {
        // The labels use m-prefixed names that differ from the field names. For example,
        // layoutListener prints as mReadProgress and maleIcon prints as mSegStatus. Fields are
        // appended in declaration order.
        return StringUtils2.newBuilder("BaseBookInfo [mGId=")
                .append(gId).append(", mUrl=")
                .append(url).append(", mType=")
                .append(context).append(", mNovelName=")
                .append(novelName).append(", mAuthor=")
                .append(author).append(", mReadProgress=")
                .append(layoutListener).append(", mReadPosition=")
                .append(readPosition).append(", mReadTime=")
                .append(cloudSyncContainer).append(", mAccessTime=")
                .append(bookTimestamps).append(", mIsRead=")
                .append(cloudSyncGuide).append(", mLatestChapter=")
                .append(latestChapter).append(", mUpdateTime=")
                .append(updateTime).append(", mNovelUpdateTime=")
                .append(helper).append(", mLastCid=")
                .append(lastCid).append(", mLastOfflineChapter=")
                .append(container).append(", mDownloadInfo=")
                .append(DEBUG).append(", mTotalSize=")
                .append(detailPageUrl).append(", mDownProgress=")
                .append(isPlaying).append(", mDownSpeed=")
                .append(isPaused).append(", mDownloadedTime=")
                .append(followHeartText).append(", mBookPath=")
                .append(boyLoveText).append(", mDownloadId=")
                .append(girlLoveText).append(", mDownloadedSize=")
                .append(isReceiverBound).append(", mDownloadStatus=")
                .append(categoryTopText).append(" , mSegStatus ")
                .append(maleIcon).append(", mNeedNew=")
                .append(rankIcon).append(", mAttachment=")
                .append(sortIcon).append(", mCurrentChapter=")
                .append(currentChapter).append(", mOperateStatus=")
                .append(syncThread).append(", mOperateTime=")
                .append(operateTime).append(", mCurrentCid=")
                .append(currentCid).append(", mChapterProgress=")
                .append(chapterProgress).append("]")
                .toString();
    }

    /**
     * 非零且不在 MIN~MAX 区间内时返回 true
     */
    public static boolean isOutOfRange(long value) {
        // Zero is treated as valid even though it lies below MIN.
        if (value == 0) {
            return false;
        }
        // Both bounds are inclusive. Tracing: 5000000000 returns false, 4294967295 returns false,
        // 100 returns true, 10000000001 returns true, and any negative value returns true.
        if (value < MIN || value > MAX) {
            return true;
        }
        return false;
    }

    /**
     * These are compile-time constants, so using them above their declaration is legal.
     */
    private static final long MIN = 4294967295L;
    private static final long MAX = 10000000000L;
}
