/*
 * Bridges JSON requests from a web page to the novel features. saveNovelInfo parses a book
 * description, reports slog events, stores the book through the DAO and opens it in the reader.
 * getBookStatus reads the stored row for a book id and answers with a JSON string of shelf, follow
 * and chapter state, or falls back to emptyResult. openNovelPage picks one of four activities by
 * "pagetype" and starts it with the request fields as extras. The only state the methods share is
 * the Context given at construction, which is used to start activities and to get the
 * ReaderManager.
 */
package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.novel.download.manager.NovelDownloadManager;
import app.anim.layer.AdViewFactory;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelReaderManager;
import ad.response.OnlineBookInfo;
import app.novel.reader.NovelUtils;
import app.novel.detail.NovelLog;
import app.book.db.SearchBoxDownloadDao;
import app.reader.ReaderManager;
import novel.pay.preview.NovelEventReporter;

public class NovelInterfaceProxySubject {


    /**
     * Used to start activities and to reach the ReaderManager; when it is not an Activity,
     * openNovelPage adds FLAG_ACTIVITY_NEW_TASK before starting one.
     */
    public Context context;

    public NovelInterfaceProxySubject(Context context) {
        this.context = context;
    }

    /**
     * 缓存小说信息并打开阅读器
     */
    public boolean saveNovelInfo(String jsonString) {
        final Context mContext = context;
        boolean ret = false;
        // A null or empty string skips all work and returns false.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jo = new JSONObject(jsonString);
                // getString throws JSONException when "gid" (or "name" below) is missing, so the
                // outer catch logs it and false is returned.
                String novelId = jo.getString("gid");
                long bookId = NovelUtils.parseLongOrDefault(novelId);
                
                // A non-positive id stops here, before anything is reported, stored or opened.
                if (bookId <= 0) {
                    return false;
                }
                
                String novelTitle = jo.getString("name");
                String novelAuthor = jo.optString("author");
                String novelImage = jo.optString("image");
                String novelNewChapter = jo.optString("newchapter");
                String chapterSrc = jo.optString("ctsrc"); 
                String novelSrc = jo.optString("cpsrc");
                String novelChapter = jo.optString("cid");
                // Only the integer 1 asks to jump to the last chapter; a missing key reads as 0.
                boolean isLastChapter = jo.optInt("islastchapter") == 1 ;
                String downloadInfo = jo.optString("downloadinfo");
                String cardInfo = "";
                try {
                    if (!TextUtils.isEmpty(downloadInfo)) {
                        // downloadinfo is parsed as an intent URI and its "card" extra becomes the
                        // card info. A malformed URI is only logged, so the book still opens.
                        Intent intent = Intent.parseUri(downloadInfo, 0);
                        cardInfo = intent.getStringExtra("card");
                    }
                } catch (Exception e) {
                    NovelLog.logException(e);
                }
                // "0"为不免费,"1"为免费
                String novelName = TextUtils.equals(jo.optString("free"), "0") ? "0" : "1";
                String slog = jo.optString("slog");
                NovelEventReporter.reportSlog("" + bookId, slog);
                String lastPage = jo.optString("query");
                // A missing updateTime becomes "0" before it is parsed to a long below.
                String updateTime = jo.optString("updateTime", "0");
                // Kept in a static field of the reporter, so later events can read it after this
                // call returns.
                NovelEventReporter.lastPage = lastPage;
                
                // Event reporting must not block opening the book: an empty or non-JSON slog makes
                // the JSONObject constructor throw, which is logged here and then skipped.
                try {
                    if (null != slog) {
                        JSONObject json = new JSONObject(slog);
                        String page = AdViewFactory.extractPage(slog, "novel");
                        // A missing "flag" gives center type 0.
                        int centerType = json.optInt("flag", 0);
                        NovelEventReporter.setFrom("novel");
                        NovelEventReporter.reportPageEvent(page);
                        AdViewFactory.reportReaderEvent(page,centerType,novelId);
                    }
                } catch (Exception e) {
                    NovelLog.logException(e);
                }
                // Defaults used when the book is not stored yet. A stored entry's type and reading
                // position replace them.
                int readStatus = 2;
                String sourceTag = null;
                // Looks up an existing row by id; when there is one, its values replace the
                // defaults above.
                OnlineBookInfo bookListItem = SearchBoxDownloadDao.getInstance()
                        .getOnlineItemById(bookId);
                if (bookListItem != null) {
                    readStatus = bookListItem.chapterCount;
                    sourceTag = bookListItem.viewPosition;
                }
                OnlineBookInfo bookInfo = new OnlineBookInfo();
                bookInfo.bookId = bookId;
                bookInfo.novelName = novelTitle;
                bookInfo.newChapter = novelNewChapter;
                bookInfo.novelSrc = novelSrc;
                bookInfo.coverImage = novelImage;
                bookInfo.downloadInfo = downloadInfo;
                bookInfo.free = novelName;
                // This runs after the lookup, so a book seen for the first time opens with read
                // status 2 and a null source tag.
                SearchBoxDownloadDao.getInstance().saveOnlineItemIfAbsent(bookInfo);
                long updateTimeLong = NovelUtils.parseLongOrDefault(updateTime);
                NovelBookInfo novelBookInfo = new NovelBookInfo(novelId, novelTitle,
                        readStatus, novelName, sourceTag, novelChapter, novelSrc, 
                        novelChapter, chapterSrc, novelAuthor, novelImage, novelNewChapter,updateTimeLong);
                novelBookInfo.mCardInfo = cardInfo;
                novelBookInfo.mDownloadInfo = downloadInfo;
                novelBookInfo.gotoLast = isLastChapter;
                // Taken before slog (the ubc context) is assigned, so the snapshot holds only the fields set above.
                novelBookInfo.json = novelBookInfo.toJson();
                novelBookInfo.ubcContext = slog;
                // The book is published on the shared reader manager before the callbacks are set
                // up and the reader is opened.
                NovelReaderManager.getInstance().bookInfo = novelBookInfo;
                NovelUtils.initReaderCallbacks();
                ReaderManager.getInstance(mContext).openBookInFbReader(
                        mContext, novelBookInfo, false);
                // True only means the open call was made; this method does not see errors that
                // happen inside the reader afterwards.
                ret = true;
                
            } catch (JSONException e) {
                NovelLog.logException(e);
            }
        }
        return ret;
    }

    /**
     * 获取小说阅读状态
     */
    public String getBookStatus(String jsonString) {
        // Every failure path returns emptyResult instead of null, so the caller always gets a JSON
        // string with read, follow and curentChapter.
        if (TextUtils.isEmpty(jsonString)) {
           return emptyResult();
        }
        try {
            JSONObject jo = new JSONObject(jsonString);
            String novelId = jo.getString("gid");
            String bookType = jo.optString("book_type");
            
            // Signs and letters are rejected before parsing; for example "-5" or "12a" returns the
            // empty result.
            if (!TextUtils.isDigitsOnly(novelId)) {
                return emptyResult();
            }
            
            long bookId = NovelUtils.parseLongOrDefault(novelId);

            if(bookId<=0){
                return emptyResult();
            }
            OnlineBookInfo bookInfo = SearchBoxDownloadDao
                    .getInstance().getOnlineItemById(bookId);
            
            if(bookInfo == null) {
                // A "pirated" book that is not stored yet still starts a preload with an empty
                // chapter id, but the answer stays empty.
                if ("pirated".equals(bookType)) {
                    NovelDownloadManager.preloadChapter(novelId, "");
                }
                return emptyResult();
            }
            
            JSONObject json = new JSONObject();
            String currentChapter = bookInfo.currentChapter;
            String sourceId = bookInfo.sourceId;
            String rpsInfo = bookInfo.viewPosition;
            int chapterIndex = -1;
            // A position of the form "rps:<index>_<rest>" yields the index. For example,
            // "rps:12_345" splits into ["12","345"] and gives 12. Any other shape, an extra "_"
            // part or a non-numeric index leaves -1, and then chapterIndex is left out of the
            // answer.
            if (!TextUtils.isEmpty(rpsInfo) && rpsInfo.startsWith("rps:")) {
                String rpsStr = rpsInfo.substring(4);
                String[] chapterInfo = rpsStr.split("_");
                if(chapterInfo != null && chapterInfo.length == 2) {
                    try {
                        chapterIndex = Integer.valueOf(chapterInfo[0]);
                    } catch(NumberFormatException e) {
                        NovelLog.logException(e);
                    }
                }
            }

            boolean isBookShelfed;
            // A negative rating means the book is not on the shelf.
            if (bookInfo.rating < 0){
                isBookShelfed = false;
            } else {
                isBookShelfed = true;
            }
            String isLastChapter;
            // type 0 or 1 is reported as "1", every other value as "0" (the row's type is read into chapterCount).
            if(bookInfo.chapterCount != 1 && bookInfo.chapterCount != 0){
                isLastChapter = "0";
            } else {
                isLastChapter = "1";
            }

            // "read" is put as an int here but as the string "0" in emptyResult. The key spellings
            // match, so callers see the same keys either way.
            json.put("read", (isBookShelfed ? 1 : 0));
            json.put("curentChapter", currentChapter);
            json.put("follow", isLastChapter);
            json.put("cid", sourceId);
            if(chapterIndex >= 0) {
                json.put("chapterIndex", chapterIndex);
            }
            if ("pirated".equals(bookType)) {
                // A stored pirated book starts its preload from the stored source id.
                NovelDownloadManager.preloadChapter(novelId, sourceId);
            }
            return json.toString();
        } catch (JSONException e) {
            NovelLog.logException(e);
            return emptyResult();
        }
    }

    public boolean openNovelPage(String jsonString) {

        if (TextUtils.isEmpty(jsonString)) {
            return false;
        }

        try {

            JSONObject jo = new JSONObject(jsonString);

            // url, method, args, title and needParams are required, so a missing one throws and
            // returns false. slidable, pagetype and slog are optional. An empty url also returns
            // false.
            String url = jo.getString("url");
            if(TextUtils.isEmpty(url)){
                return false;
            }
            String slidable = jo.optString("slidable");
            String method = jo.getString("method");
            String args = jo.getString("args");
            String novelTitle = jo.getString("title");
            String needParams = jo.getString("needParams");
            String pageType = jo.optString("pagetype");
            String slog = jo.optString("slog");

            Intent intent;
            // Page types "0" to "3" choose the second, detail, search result and special
            // activities. Any other value, including a missing key, returns false without starting
            // anything.
            if (TextUtils.equals(pageType, "0")) {
                intent = new Intent(context,
                        DiscoveryNovelSecondActivity.class);
            } else if (TextUtils.equals(pageType, "1")) {
                intent = new Intent(context,
                        DiscoveryNovelDetailActivity.class);
            } else if (TextUtils.equals(pageType, "2")) {
                intent = new Intent(context,
                        DiscoveryNovelSearchResultActivity.class);
            } else if (TextUtils.equals(pageType, "3")) {
                intent = new Intent(context,
                        DiscoveryNovelSpecialActivity.class);
            } else {
                return false;
            }
            intent.putExtra("key_request_url", url);
            intent.putExtra("key_request_method", method);
            intent.putExtra("key_request_postdata", args);
            intent.putExtra("key_novel_title", novelTitle);
            // Only the string "1" turns into true; any other value turns into false.
            intent.putExtra("key_need_params", TextUtils.equals(needParams, "1"));
            intent.putExtra("slidable", slidable);
            intent.putExtra("page", slog == null ? "" : slog);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, and throws without it.
            if(!(context instanceof Activity)){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);

            // True only means startActivity was called.
            return true;

        } catch (JSONException e) {
            NovelLog.logException(e);
            return false;
        }

    }

    /**
     * Builds the fallback answer, with read and follow set to "0" and curentChapter empty, all as
     * strings. It returns an empty string only if building the JSON throws.
     */
    public final String emptyResult() {
        JSONObject json = new JSONObject();
        String result = "";
        try {
            json.put("read", "0");
            json.put("follow", "0");
            json.put("curentChapter", "");
            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
