/*
 * Mutable record of a book's identity, reading position, chapter and update state, and download
 * and operation state, kept in public fields that callers set directly. Only getSortIndex changes
 * state on its own, replacing an empty sort index with "0" when read. isValidSize screens a byte
 * count, and toString reports the fields except the sort index, both extras and the last sync
 * time.
 */
package app.novel.core.book.model;

import android.text.TextUtils;

public abstract class BaseBookInfo implements app.novel.core.NovelBase {

    /**
     * Returns the stored chapter as is, which stays null until a caller assigns it.
     */
    public String getCurrentChapter() {
        return this.mCurrentChapter;
    }

    public long mGId;

    public String mUrl;

    public int mType;

    public String mNovelName;

    public String mAuthor;

    /**
     * Starts at -1.0f, and being a boxed Float it can also be null, which toString prints as
     * "null".
     */
    public Float mReadProgress = -1.0f;

    /**
     * Starts as an empty string rather than null.
     */
    public String mReadPosition = "";

    public long mReadTime;

    public long mAccessTime;

    public boolean mIsRead;

    public String mLatestChapter;
    public long mUpdateTime;
    public long mNovelUpdateTime;

    public String mLastCid;
    public String mLastOfflineChapter;

    public String mSortIndex;

    public String mExtra;

    public String mExtraData;

    public long mLastSyncTime;

    public String mDownloadInfo;
    public long mTotalSize;
    public String mDownProgress;
    public String mDownSpeed;
    public long mDownloadedTime;
    public String mBookPath;

    /**
     * download
     */
    public long mDownloadId;
    public long mDownloadedSize = 0;

    // Zero and sizes from 4294967295 to 10000000000 are not accepted
    public static boolean isValidSize(long j2) {
        // Traced: 0 gives false, 4294967294 gives true, 4294967295 and 10000000000 give false
        // because both bounds are excluded from the accepted range, and 10000000001 gives true; a
        // negative size passes because it is below the lower bound.
        return j2 != 0 && (j2 < 4294967295L || j2 > 10000000000L);
    }

    public int mDownloadStatus;
    public int mSegStatus;

    /**
     * Starts at -1, unlike the other int fields, which start at 0.
     */
    public int mNeedNew = -1;
    public String mAttachment;

    public String mCurrentChapter;

    public String mOperateStatus;
    public long mOperateTime;
    public String mCurrentCid = null;
    /**
     * Primitive float starting at -1.0f, so unlike mReadProgress it can never be null.
     */
    public float mChapterProgress = -1.0f;

    /**
     * TextUtils.isEmpty treats null and "" alike, so either is replaced by "0" and stored back;
     * after the first call the field stays non-empty until a caller reassigns it.
     */
    public String getSortIndex() {
        if (TextUtils.isEmpty(this.mSortIndex)) {
            this.mSortIndex = "0";
        }
        return this.mSortIndex;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BaseBookInfo [mGId=");
        sb.append(this.mGId);
        sb.append(", mUrl=");
        sb.append(this.mUrl);
        sb.append(", mType=");
        sb.append(this.mType);
        sb.append(", mNovelName=");
        sb.append(this.mNovelName);
        sb.append(", mAuthor=");
        sb.append(this.mAuthor);
        sb.append(", mReadProgress=");
        sb.append(this.mReadProgress);
        sb.append(", mReadPosition=");
        sb.append(this.mReadPosition);
        sb.append(", mReadTime=");
        sb.append(this.mReadTime);
        sb.append(", mAccessTime=");
        sb.append(this.mAccessTime);
        sb.append(", mIsRead=");
        sb.append(this.mIsRead);
        sb.append(", mLatestChapter=");
        sb.append(this.mLatestChapter);
        sb.append(", mUpdateTime=");
        sb.append(this.mUpdateTime);
        sb.append(", mNovelUpdateTime=");
        sb.append(this.mNovelUpdateTime);
        sb.append(", mLastCid=");
        sb.append(this.mLastCid);
        sb.append(", mLastOfflineChapter=");
        sb.append(this.mLastOfflineChapter);
        sb.append(", mDownloadInfo=");
        sb.append(this.mDownloadInfo);
        sb.append(", mTotalSize=");
        sb.append(this.mTotalSize);
        sb.append(", mDownProgress=");
        sb.append(this.mDownProgress);
        sb.append(", mDownSpeed=");
        sb.append(this.mDownSpeed);
        sb.append(", mDownloadedTime=");
        sb.append(this.mDownloadedTime);
        sb.append(", mBookPath=");
        sb.append(this.mBookPath);
        sb.append(", mDownloadId=");
        sb.append(this.mDownloadId);
        sb.append(", mDownloadedSize=");
        sb.append(this.mDownloadedSize);
        sb.append(", mDownloadStatus=");
        sb.append(this.mDownloadStatus);
        sb.append(" , mSegStatus ");
        sb.append(this.mSegStatus);
        sb.append(", mNeedNew=");
        sb.append(this.mNeedNew);
        sb.append(", mAttachment=");
        sb.append(this.mAttachment);
        sb.append(", mCurrentChapter=");
        sb.append(this.mCurrentChapter);
        sb.append(", mOperateStatus=");
        sb.append(this.mOperateStatus);
        sb.append(", mOperateTime=");
        sb.append(this.mOperateTime);
        sb.append(", mCurrentCid=");
        sb.append(this.mCurrentCid);
        sb.append(", mChapterProgress=");
        sb.append(this.mChapterProgress);
        sb.append("]");
        return sb.toString();
    }
}
