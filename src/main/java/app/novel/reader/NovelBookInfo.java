/*
 * Extends BookInfo with novel-specific metadata such as author, chapter and directory ids, cover,
 * last chapter and download fields, and converts it to and from a JSON string. Constructors derive
 * the inherited sourceType from an integer book type and decode a source key string into either
 * the rps fields or sourceKey and keyType through parseSourceKey. toJson writes book_type plus
 * only the fields that are set, and fromJson overwrites only the fields whose keys are present, so
 * decoding onto an existing object never clears values that were omitted. The copy constructor
 * carries the subclass fields only when its argument is itself a NovelBookInfo.
 */
package app.novel.reader;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.union.stats.UbcUtils;
import app.reader.BookInfo;

public class NovelBookInfo extends BookInfo implements Serializable {

    /**
     * Gates the stack traces and log lines printed when key parsing or JSON conversion fails.
     */
    public static final boolean DEBUG = UbcUtils.DEBUG;

    public String mAuthor;
    public String mChapterUrl;
    public String mChapterCacheId;
    public String mDirectoryId;
    public String mCoverImageUrl;
    public String mLastChapter;
    /**
     * Like mDownloadTime and mDownloadId, toJson writes this only when non-negative, so the
     * default 0 is written but a negative value is left out.
     */
    public long mLastUpdateTime;
    public long mDownloadTime;
    public long mDownloadId;
    /**
     * Raw type given to a constructor or read from book_type; sourceType is derived from it at
     * those points but not updated if this field is reassigned directly.
     */
    public int mBookType;
    public String mFilePath;
    public String mDownloadInfo; // 已下载信息
    public String mCardInfo; // 卡片相关信息

    /**
     * Copies every subclass field only when the argument is a NovelBookInfo; for a plain BookInfo
     * they keep their defaults of null and 0.
     */
    public NovelBookInfo(BookInfo bookInfo) {
        super(bookInfo);
        if (bookInfo != null && bookInfo instanceof NovelBookInfo) {
            NovelBookInfo bookInfo2 = (NovelBookInfo) bookInfo;
            mFilePath = bookInfo2.mFilePath;
            mDownloadTime = bookInfo2.mDownloadTime;
            mDownloadId = bookInfo2.mDownloadId;
            mBookType = bookInfo2.mBookType;
            mAuthor = bookInfo2.mAuthor;
            mChapterUrl = bookInfo2.mChapterUrl;
            mDirectoryId = bookInfo2.mDirectoryId;
            mChapterCacheId = bookInfo2.mChapterCacheId;
            mCoverImageUrl = bookInfo2.mCoverImageUrl;
            mLastChapter = bookInfo2.mLastChapter;
            mLastUpdateTime = bookInfo2.mLastUpdateTime;
            mDownloadInfo = bookInfo2.mDownloadInfo;
            mCardInfo = bookInfo2.mCardInfo;
        }
    }

    /**
     * Lets the five-argument constructor do the type mapping and source-key parsing, then records
     * the file path and download fields.
     */
    public NovelBookInfo(String bookId, String title,
            int type, String sourceKey, String tag,
            String filePath, long downloadTime, long downloadId) {
        this(bookId, title, type, sourceKey, tag);
        mFilePath = filePath;
        mDownloadTime = downloadTime;
        mDownloadId = downloadId;
    }

    /**
     * Same delegation as the constructor above, then fills the catalog and display fields; the
     * download fields stay 0.
     */
    public NovelBookInfo(String bookId, String title,
            int type, String sourceKey, String tag,
            String directoryId, String chapterCacheId, String chapterUrl,
            String author, String coverImageUrl, String lastChapter, long lastUpdateTime) {
        this(bookId, title, type, sourceKey, tag);
        mAuthor = author;
        mChapterUrl = chapterUrl;
        mDirectoryId = directoryId;
        mChapterCacheId = chapterCacheId;
        mCoverImageUrl = coverImageUrl;
        mLastChapter = lastChapter;
        mLastUpdateTime = lastUpdateTime;
    }

    /**
     * Passes extraInfo to the base constructor, then repeats the five-argument constructor's type
     * mapping and key parsing inline before setting the remaining fields.
     */
    public NovelBookInfo(String bookId, String title,
            int type, String extraInfo, String sourceKey, String tag,
            String directoryId, String chapterCacheId, String chapterUrl,
            String author, String coverImageUrl, String lastChapter,
            long lastUpdateTime) {
        super(bookId, title, -1, extraInfo, -1, null, 0.0f, null, null);
        // map the book type to its source type
        int sourceType = 4;
        if (type == 3) {
            sourceType = 3;
        } else if (type == 0) {
            sourceType = 0;
        } else if (type != 4 && type != 5) {
            sourceType = 1;
        }
        parseSourceKey(sourceKey);
        this.sourceType = sourceType;
        this.tag = tag;
        mBookType = type;
        mAuthor = author;
        mChapterUrl = chapterUrl;
        mDirectoryId = directoryId;
        mChapterCacheId = chapterCacheId;
        mCoverImageUrl = coverImageUrl;
        mLastChapter = lastChapter;
        mLastUpdateTime = lastUpdateTime;
    }

    public NovelBookInfo(String bookId, String title, int type,
            String sourceKey, String tag) {
        super(bookId, title, -1, -1, null, 0.0f, null, null);
        // map the book type to its source type
        int sourceType = 4;
        if (type == 3) {
            sourceType = 3;
        } else if (type == 0) {
            sourceType = 0;
        } else if (type != 4 && type != 5) {
            sourceType = 1;
        }
        parseSourceKey(sourceKey);
        this.sourceType = sourceType;
        this.tag = tag;
        mBookType = type;
    }

    /**
     * Accepts three formats, "rps:<id>_<key>", three underscore-separated integers, or four
     * colon-separated parts, and leaves every field untouched when the key is empty or matches
     * none of them.
     */
    public void parseSourceKey(final String sourceKey) {
        if (TextUtils.isEmpty(sourceKey)) {
            return;
        }

        if (sourceKey.startsWith("rps:")) {
            if (TextUtils.isEmpty(sourceKey) || !sourceKey.startsWith("rps:")) {
                return;
            }
            int id = -1;
            String key = null;
            // split drops trailing empty strings, so "rps:12_" yields one part and is ignored.
            String[] keys = sourceKey.substring("rps:".length()).split("_");
            if (keys != null && keys.length == 2) {
                try {
                    // A non-numeric id throws here and leaves id at -1, which the check below
                    // rejects; "rps:12_abc" sets rpsId 12 and rpsSource "abc", while "rps:-3_abc"
                    // is rejected as negative.
                    id = Integer.valueOf(keys[0]);
                    key = keys[1];
                } catch (NumberFormatException e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                }

                if (id >= 0 && !TextUtils.isEmpty(key)) {
                    this.rpsId = id;
                    this.rpsSource = key;
                }
            }
        } else {
            // Integer form: "1_20_300" parses in all three parts, so keyType becomes 1 and the
            // whole string is kept as sourceKey; the early return skips the colon form.
            String[] keys = sourceKey.split("_");
            if (keys != null && keys.length == 3) {
                try {
                    Integer.parseInt(keys[0]);
                    Integer.parseInt(keys[1]);
                    Integer.parseInt(keys[2]);
                    this.keyType = 1;
                    this.sourceKey = sourceKey;
                    return;
                } catch (NumberFormatException e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
            // Colon form needs exactly four parts and keeps only the third, so "a:b:c:d" stores
            // "c" with keyType 0.
            keys = sourceKey.split(":");
            if (keys != null && keys.length == 4) {
                try {
                    // If this throws NumberFormatException, keyType and sourceKey stay unchanged
                    // because they are assigned only afterwards.
                    NovelUtils.validateSourceKey(keys[2]);
                    this.keyType = 0;
                    this.sourceKey = keys[2];
                } catch (NumberFormatException e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Overwrites only the fields whose keys are present; null or empty input changes nothing.
     */
    public void fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("book_type")) {
                int type = jsonObject.getInt("book_type");
                mBookType = type;
                // map the book type to its source type
                int sourceType;
                // Here 0 gives 0, 1 or 2 give 1, 3 gives 3, 4 or 5 give 4, and any other value
                // gives 2; e.g. book_type 9 yields source type 2.
                if (type == 0) {
                    sourceType = 0;
                } else if (type == 1 || type == 2) {
                    sourceType = 1;
                } else if (type == 3) {
                    sourceType = 3;
                } else if (type == 4 || type == 5) {
                    sourceType = 4;
                } else {
                    sourceType = 2;
                }
                this.sourceType = sourceType;
            }
            if (jsonObject.has("author")) {
                mAuthor = jsonObject.getString("author");
            }
            if (jsonObject.has("chapter_cache_id")) {
                mChapterCacheId = jsonObject.getString("chapter_cache_id");
            }
            if (jsonObject.has("chapter_url")) {
                mChapterUrl = jsonObject.getString("chapter_url");
            }
            if (jsonObject.has("cover_image_url")) {
                mCoverImageUrl = jsonObject.getString("cover_image_url");
            }
            if (jsonObject.has("directory_id")) {
                mDirectoryId = jsonObject.getString("directory_id");
            }
            if (jsonObject.has("download_id")) {
                mDownloadId = jsonObject.getLong("download_id");
            }
            if (jsonObject.has("download_time")) {
                mDownloadTime = jsonObject.getLong("download_time");
            }
            if (jsonObject.has("file_path")) {
                mFilePath = jsonObject.getString("file_path");
            }
            if (jsonObject.has("last_chapter")) {
                mLastChapter = jsonObject.getString("last_chapter");
            }
            if (jsonObject.has("last_update_time")) {
                mLastUpdateTime = jsonObject.getLong("last_update_time");
            }
            if (jsonObject.has("download_info")) {
                mDownloadInfo = jsonObject.getString("download_info");
            }
            if (jsonObject.has("card_info")) {
                mCardInfo = jsonObject.getString("card_info");
            }
        } catch (JSONException e) {
            if (DEBUG) {
                Log.d("NovelBookInfo", "decode json string failed!", e);
            }
        }
    }

    /**
     * Emits book_type always, strings only when non-empty and longs only when non-negative, so
     * decoding the result with fromJson leaves the omitted fields as they were.
     */
    public String toJson() {
        String result = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("book_type", mBookType);
            if (!TextUtils.isEmpty(mFilePath)) {
                jsonObject.put("file_path", mFilePath);
            }
            if (mDownloadId >= 0) {
                jsonObject.put("download_id", mDownloadId);
            }
            if (mDownloadTime >= 0) {
                jsonObject.put("download_time", mDownloadTime);
            }
            if (!TextUtils.isEmpty(mChapterUrl)) {
                jsonObject.put("chapter_url", mChapterUrl);
            }
            if (!TextUtils.isEmpty(mChapterCacheId)) {
                jsonObject.put("chapter_cache_id", mChapterCacheId);
            }
            if (!TextUtils.isEmpty(mDirectoryId)) {
                jsonObject.put("directory_id", mDirectoryId);
            }
            if (!TextUtils.isEmpty(mAuthor)) {
                jsonObject.put("author", mAuthor);
            }
            if (!TextUtils.isEmpty(mCoverImageUrl)) {
                jsonObject.put("cover_image_url", mCoverImageUrl);
            }
            if (!TextUtils.isEmpty(mLastChapter)) {
                jsonObject.put("last_chapter", mLastChapter);
            }
            if (!TextUtils.isEmpty(mDownloadInfo)) {
                jsonObject.put("download_info", mDownloadInfo);
            }
            if (!TextUtils.isEmpty(mCardInfo)) {
                jsonObject.put("card_info", mCardInfo);
            }
            if (mLastUpdateTime >= 0) {
                jsonObject.put("last_update_time", mLastUpdateTime);
            }
            result = jsonObject.toString();
        } catch (JSONException e) {
            if (DEBUG) {
                Log.d("NovelBookInfo", "json encode failed!", e);
            }
        }
        // Null if a JSONException occurred while encoding.
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(" NovelBookInfo [mFilePath=");
        builder.append(mFilePath);
        builder.append(", mDownloadTime=");
        builder.append(mDownloadTime);
        builder.append(", mDownloadId=");
        builder.append(mDownloadId);
        builder.append(", mBookType=");
        builder.append(mBookType);
        builder.append(", mAuthor=");
        builder.append(mAuthor);
        builder.append(", mChapterUrl=");
        builder.append(mChapterUrl);
        builder.append(", mDirectoryUrl=");
        builder.append(mDirectoryId);
        builder.append(", mChapterCacheId=");
        builder.append(mChapterCacheId);
        builder.append(", mCoverImageUrl=");
        builder.append(mCoverImageUrl);
        builder.append(", mLastChapter=");
        builder.append(mLastChapter);
        builder.append(", mLastUpdateTime=");
        builder.append(mLastUpdateTime);
        builder.append(", mDownloadInfo=");
        builder.append(mDownloadInfo);
        builder.append(", mCardInfo=");
        builder.append(mCardInfo);
        builder.append("]");
        return builder.toString();
    }
}
