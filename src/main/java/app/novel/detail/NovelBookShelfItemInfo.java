/*
 * Holds one book's bookshelf entry: the link it opens, its gid and download record, its read
 * progress and the texts its shelf cell shows. Each of the two constructors copies its arguments
 * into these fields and into inherited ShelfItem fields. Each then turns the offline mark on when
 * NovelDownloadManager reports a local cache for the gid. toString prints most fields as
 * name=value pairs.
 */
package app.novel.detail;

import app.novel.download.NovelDownloadManager;
import app.novel.shelfgroup.ui.ShelfItem;
import app.provider.util.StringUtils2;
import shelf.adapter.listener.ItemSelectionListener;

public class NovelBookShelfItemInfo extends ShelfItem {
    public String mUrl;
    public long mGid;
    public long mDownloadId;
    /**
     * Neither constructor sets mDowning, mListener or mMenuUrl, so after construction they are
     * false, null and null; toString still prints them.
     */
    public boolean mDowning = false;
    /**
     * Set from the constructor argument, then possibly forced to true; nothing in this class turns
     * it back off.
     */
    public boolean mShowOfflineMark = false;
    public int mDownloadProgress;
    public ItemSelectionListener mListener;
    public String mMenuUrl;
    public String mCurrentCid;
    public float mReadProgress;
    /**
     * Stays -1 when the shorter constructor is used; only the longer one copies updateTime into
     * it.
     */
    public long mUpdateTime = -1L;
    public String mItemSource;
    public String mItemExtra;
    /**
     * Empty rather than null by default; only the longer constructor overwrites it with detail,
     * which can then make it null.
     */
    public String mExtraInfo = "";
    public int mDownloadStatus;
    public int mReadType = -1;
    public int contentType = 1;
    public String mItemInfo;

    public String hiJackParam;
    public String mItemTag;
    public boolean mSelected;
    /** The shelf cell's texts as the constructors fill them. */
    public String mItemTitle;
    public String mItemSubTitle;
    public String mItemState;
    public long mReadTime;
    /** The book as the shelf shows and opens it: name, cover, local TXT id and how it is read. */
    public String mName;
    public String mCover;
    public String bookName;
    public String txtId;
    public int readStatus;
    public String updateNote;
    public String extraIds;
    public int priority;
    /** Its shelf grouping: the doc id its group may be keyed by, and 1 while it is in a group. */
    public String mDocId;
    public int mGroupState;
    /** The download shown on the cell: its state, speed and progress texts. */
    public int downloadState;
    public long mDownloadSpeed;
    public String mSpeedText;
    public String mProgressText;

    /**
     * Shorter form: fills the cell texts, link, ids, download and read state and operation time,
     * and leaves the longer form's extras at their defaults.
     */
    public NovelBookShelfItemInfo(String title,
            String url,
            String subTitle,
            String itemState,
            String updateInfo,
            boolean needFloat,
            long gid,
            long downloadId,
            long readTime,
            int downloadStatus,
            boolean showOfflineMark,
            int downloadProgress,
            int readType,
            long operatetime) {
        mUrl = url;
        mItemTitle = title;
        mItemSubTitle = subTitle;
        mItemState = itemState;
        // Three arguments go into inherited fields: updateInfo into summary, needFloat into
        // selected and operatetime into createdTime, which toString labels mItemUpdateInfo,
        // needFloat and mOperateTime.
        summary = updateInfo;
        selected = needFloat;
        mGid = gid;
        mDownloadId = downloadId;
        mReadTime = readTime;
        mDownloadStatus = downloadStatus;
        mShowOfflineMark = showOfflineMark;
        mDownloadProgress = downloadProgress;
        mReadType = readType;
        createdTime = operatetime;
        // String.valueOf turns the gid into its decimal key, so 1024 becomes "1024"; a cached book
        // gets the mark even if showOfflineMark was false, and a true argument is never cleared.
        if (NovelDownloadManager.hasLocalCache(String.valueOf(gid))) {
            mShowOfflineMark = true;
        }
    }

    /**
     * Longer form: does the same copying as the shorter one, then fills hiJackParam, the inherited
     * title, mItemInfo, the update time, content type, read progress, current cid, source and
     * extras.
     */
    public NovelBookShelfItemInfo(String title,
            String url,
            String subTitle,
            String itemState,
            String updateInfo,
            boolean needFloat,
            long gid,
            long downloadId,
            long readTime,
            int downloadStatus,
            boolean showOfflineMark,
            int downloadProgress,
            int readType,
            long operatetime,
            String hiJackParam,
            String task,// Task
            String extra,//Extra
            long updateTime,//UpdateTime
            int contentType,//ContentType
            float readProgress,//ReadProgress
            long lastReadTime,
            String cid,//CurrentCid
            String extra2,
            String source,//ItemSource
            String extra3,//ItemExtra
            String extra4,
            String detail
    ) {
        mUrl = url;
        mItemTitle = title;
        mItemSubTitle = subTitle;
        mItemState = itemState;
        summary = updateInfo;
        selected = needFloat;
        mGid = gid;
        mDownloadId = downloadId;
        mReadTime = readTime;
        mDownloadStatus = downloadStatus;
        mShowOfflineMark = showOfflineMark;
        mDownloadProgress = downloadProgress;
        mReadType = readType;
        createdTime = operatetime;

        this.hiJackParam = hiJackParam;
        // The parameter names do not match the fields: task (the book's imageUrl, its extra1 JSON
        // that the shelf's filter and update count read) fills title, extra fills mItemInfo,
        // extra3 fills mItemExtra and detail fills mExtraInfo.
        this.title = task;
        mItemInfo = extra;
        mUpdateTime = updateTime;
        this.contentType = contentType;
        mReadProgress = readProgress;
        mCurrentCid = cid;
        mItemSource = source;
        mItemExtra = extra3;
        mExtraInfo = detail;

        if (NovelDownloadManager.hasLocalCache(String.valueOf(gid))) {
            mShowOfflineMark = true;
        }
    }

    @Override
    public String toString() {
        // The last pair, mCurrentCid, and the closing "]" go through StringUtils2.appendPair;
        // mUpdateTime, mReadProgress, mItemSource, mItemExtra, mExtraInfo, mItemInfo and the
        // inherited title are left out, so read those directly.
        return StringUtils2.appendPair(StringUtils2.newBuilder("NovelBookShelfItemInfo [mUrl=").append(mUrl).append(", mItemTitle=").append(mItemTitle).append(
                ", mItemSubTitle=").append(mItemSubTitle).append(", mItemState=").append(mItemState).append(", mItemUpdateInfo=").append(summary).append(
                        ", needFloat=").append(selected).append(", mGid=").append(mGid).append(", mDownloadId=").append(mDownloadId).append(", mReadTime=").append(
                                mReadTime).append(", mDowning=").append(mDowning).append(", mShowOfflineMark=").append(mShowOfflineMark).append(", mDownloadStatus=").append(
                                        mDownloadStatus).append(", mDownloadProgress=").append(mDownloadProgress).append(", mListener=").append(mListener).append(
                                                ", mReadType=").append(mReadType).append(", mOperateTime=").append(createdTime).append(", contentType=").append(
                                                        contentType).append(", hiJackParam=").append(hiJackParam).append(", mMenuUrl=").append(mMenuUrl).append(
                                                                ", mCurrentCid=")
                , mCurrentCid, "]");
    }
}
