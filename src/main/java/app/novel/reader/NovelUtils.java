package app.novel.reader;

import android.content.Context;
import android.text.TextUtils;

import app.animation.json.BlurUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

import app.ad.inner.union.stats.UbcUtils;
import com.example.novelaarmerge.R;

/**
 * The novel region's account and parsing helpers: the signed-in account of the novel pages
 * ("anonymous" for a guest), the values the welfare task hands on, and the lenient number
 * parsing of the server's string fields (0 for an empty or bad value).
 */
public class NovelUtils {

    public static final String TAG = "NovelUtils";

    /** The uid of a reader who has not signed in. */
    public static final String ANONYMOUS = "anonymous";

    private static final String PREFS_ACCOUNT = "novel_account";
    private static final String KEY_ACCOUNT = "uid";

    /** Set by WelfareTask from the server's reply. */
    public static String bookId;
    public static String userName;
    public static String sessionId;

    /** Where the listening session was started from (-1 when none). */
    public static int sourceType = -1;

    private static String traceId;

    /** The gid of the book the reader has open (0 when none is open). */
    public static long getCatalogUpdateTime() {
        app.reader.BookInfo book = openBook();
        return book != null ? parseGid(book.bookId) : 0L;
    }

    /** The id of the chapter the reader shows ("" when no book is open). */
    /** A book id as the shelf keys it: a local txt book's "-1" suffix taken off. */
    public static String normalizeCid(String cid) {
        return BlurUtil.stripDefaultSuffix(cid);
    }

    public static String getCid() {
        app.reader.BookInfo book = openBook();
        return book != null && book.cid != null ? book.cid : "";
    }

    private static app.reader.BookInfo openBook() {
        app.reader.callback.ReaderBridge reader = app.reader.callback.ReaderBridge.instance;
        return reader instanceof app.reader.control.ReadController
                ? ((app.reader.control.ReadController) reader).getBookInfo() : null;
    }

    /** The signed-in account's uid, or "" for a guest. */
    public static String getCurrentAccount() {
        Context context = UbcUtils.getAppContext();
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS_ACCOUNT, 0).getString(KEY_ACCOUNT, "");
    }

    /** Keeps the signed-in account's uid; the host's sign-in screen writes it. */
    public static void setCurrentAccount(Context context, String uid) {
        context.getSharedPreferences(PREFS_ACCOUNT, 0).edit().putString(KEY_ACCOUNT, uid).apply();
    }

    /** Keeps the user name the comment screen checked (in userName and in the account prefs). */
    public static void saveUserName(Context context, String name) {
        userName = name;
        context.getSharedPreferences(PREFS_ACCOUNT, 0).edit().putString("user_name", name).apply();
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getCurrentAccount());
    }

    /** The uid under which the shelf and the reading data are kept: the account, else "anonymous". */
    public static String getCuid() {
        String account = getCurrentAccount();
        return TextUtils.isEmpty(account) ? ANONYMOUS : account;
    }

    /** The uid the last cloud sync ran under. */
    public static String getUid() {
        return NovelPrefs.getUid();
    }

    public static String getSessionToken() {
        return sessionId == null ? "" : sessionId;
    }

    /** The trace id of this run, sent with the novel requests as trace_log. */
    public static synchronized String buildCacheKey() {
        if (traceId == null) {
            traceId = UUID.randomUUID().toString().replace("-", "");
        }
        return traceId;
    }

    /** The font level the last chapter reply asked for (0 or more; ChapterContentTask sets it). */
    public static int fontLevel;

    public static void setFontLevel(int level) {
        fontLevel = level;
    }

    public static boolean isNovelEnabled() {
        return true;
    }

    /** The listening dialogs' size listener (they hear through it, and clear it when they close). */
    public static app.reader.callback.SizeChangeListener sizeChangeListener;

    /** A catalog waiting for the reader; cleared whenever the reader state is reset. */
    public static ad.response.FeedConfig pendingCatalog;

    /** Set once a book has been added to the recent list, so the reader's setting prompt is skipped. */
    public static boolean settingIgnored;

    public static void ignoreSetting(Context context, boolean ignore) {
        settingIgnored = ignore;
    }

    /** Drops the chapter tail ad's data, so the next chapter loads it afresh. */
    public static void resetTailAdState(Context context) {
        app.novel.reader.bottom.ChapterTailAdData.instance = null;
    }

    /**
     * Catalogs fetched for an offline download, kept under the time they were fetched (that key
     * goes into the download's values, so the download can find its catalog again).
     */
    public static final java.util.HashMap<Long, ad.response.FeedConfig> catalogCache = new java.util.HashMap<>();

    /** The catalog kept for a book (the reader repository's local catalog), or null. */
    public static ad.response.FeedConfig loadCatalog(String bookId) {
        return app.reader.data.ReaderRepositoryHolder.repository.getLocalCatalog(parseLong(bookId));
    }

    /** Keeps a book's catalog for loadCatalog. */
    public static void saveCatalog(ad.response.FeedConfig catalog, String bookId) {
        if (catalog != null) {
            app.reader.data.ReaderRepositoryHolder.repository.catalogs.put(parseLong(bookId), catalog);
        }
    }

    /** After chapters of a book are bought (from: where), its kept catalog goes, so the next read fetches it anew. */
    public static void postCatalogEvent(ad.response.OnlineBookInfo info, String from) {
        deleteCatalogFile(String.valueOf(info.bookId));
    }

    /** Drops the catalog kept for a book. */
    public static void deleteCatalogFile(String bookId) {
        app.reader.data.ReaderRepositoryHolder.repository.catalogs.remove(parseLong(bookId));
    }

    /** Whether the auto-buy guide was shown for the id (kept in the "sp_novel" preferences). */
    public static boolean isGuideShown(Context context, String id) {
        return context != null
                && context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE).getBoolean("auto_buy_guide_" + id, false);
    }

    public static void markGuideShown(Context context, String id, boolean shown) {
        if (context != null) {
            context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE).edit()
                    .putBoolean("auto_buy_guide_" + id, shown).apply();
        }
    }

    /** Makes sure the reader has its host callback before a book opens (ReaderManager sets it). */
    public static void initReaderCallbacks() {
        Context context = UbcUtils.getAppContext();
        if (context != null) {
            app.reader.ReaderManager.getInstance(context);
        }
    }

    /** A JSON object text of the keys and values pairwise, e.g. {"cid":"12","url":"..."}. */
    public static String buildJsonObject(String[] keys, String[] values) {
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            for (int i = 0; i < keys.length && i < values.length; i++) {
                object.put(keys[i], values[i] == null ? "" : values[i]);
            }
        } catch (org.json.JSONException e) {
            // keys are plain names; nothing to do
        }
        return object.toString();
    }

    /** Whether a purchase of the book was made here (ids kept in "novel_bought_books"). */
    public static boolean hasAccount(Context context, String bookId) {
        return context.getSharedPreferences("com.baidu.searchbox.novel", 0)
                .getStringSet("novel_bought_books", new java.util.HashSet<String>()).contains(bookId);
    }

    /** A book's download record as SearchBoxDownloadDao stores it: the value and its state, as JSON. */
    public static String buildDownloadInfo(Context context, String value, String state) {
        org.json.JSONObject info = new org.json.JSONObject();
        try {
            info.put("value", value);
            info.put("state", state);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /** Keeps (or clears) a per-book state flag in the novel preferences. */
    public static void setBookState(Context context, String bookId, boolean state) {
        context.getSharedPreferences("com.baidu.searchbox.novel", 0).edit()
                .putBoolean("novel_book_state_" + bookId, state).apply();
    }

    /**
     * The auto-buy status of a book for an account: the value kept under the account key when the
     * stored text is JSON, else the stored value itself.
     */
    public static String getAccountStatus(String accountKey, String autoBuy) {
        String status = getJsonString(autoBuy, accountKey);
        return TextUtils.isEmpty(status) ? autoBuy : status;
    }

    /** The gid of the book last asked to download. */
    public static String recordedGid;

    public static void recordGid(String gid) {
        recordedGid = gid;
    }

    /** Records a purchase of the book (see hasAccount). */
    public static void addAccount(Context context, String bookId) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("com.baidu.searchbox.novel", 0);
        java.util.Set<String> ids = new java.util.HashSet<>(prefs.getStringSet("novel_bought_books", new java.util.HashSet<String>()));
        ids.add(bookId);
        prefs.edit().putStringSet("novel_bought_books", ids).apply();
    }

    // ---- parsing ----

    /** The string under key in a JSON object text ("" when either is empty or the text is no JSON). */
    public static String getJsonString(String json, String key) {
        return app.reader.menu.ReaderHelper.getJsonString(json, key);
    }

    /** A source key's id part, which must be a number (NumberFormatException otherwise). */
    public static long validateSourceKey(String key) {
        return Long.parseLong(key);
    }

    /** Takes the book of the given id off the shelf. */
    public static void removeBook(String gid) {
        app.novel.task.BookShelfSync.deleteByGidStrings(java.util.Collections.singletonList(gid));
    }

    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static long parseBookId(String value) {
        return parseLong(value);
    }

    public static long parseLongOrDefault(String value) {
        return parseLong(value);
    }

    public static long toLong(String value) {
        return parseLong(value);
    }

    public static long parseGid(String value) {
        return parseLong(value);
    }

    public static long parseTimestamp(String value) {
        return parseLong(value);
    }

    public static long parseDuration(String value) {
        return parseLong(value);
    }

    public static int parseIntOrDefault(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float parseFloatOrDefault(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** A positive id made from a local book's txt id (local books are kept under its negative). */
    public static long hashId(String value) {
        if (value == null) {
            return 0L;
        }
        return value.hashCode() & 0x7fffffffL;
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readFileAsString(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // ---- the welfare (sign-in) config that the shelf shows ----

    private static final String PREFS_WELFARE = "novel_welfare";
    private static final String KEY_SIGN_IN = "sign_in_config";

    public static void saveSignInLink(String config) {
        Context context = UbcUtils.getAppContext();
        if (context != null) {
            context.getSharedPreferences(PREFS_WELFARE, 0).edit().putString(KEY_SIGN_IN, config).apply();
        }
    }

    public static String getSignInLink() {
        Context context = UbcUtils.getAppContext();
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS_WELFARE, 0).getString(KEY_SIGN_IN, "");
    }

    /**
     * The title followed by the time left until endTime (milliseconds), as days and hours, or
     * hours and minutes under a day; "" when the time is over.
     */
    public static String formatRemainingTime(String title, long endTime) {
        long left = endTime - System.currentTimeMillis();
        if (left <= 0) {
            return "";
        }
        Context context = UbcUtils.getAppContext();
        long minutes = left / 60000L;
        long hours = minutes / 60;
        long days = hours / 24;
        String time = days > 0
                ? context.getString(R.string.novel_remaining_days_hours, days, hours % 24)
                : context.getString(R.string.novel_remaining_hours_minutes, hours, Math.max(1, minutes % 60));
        return (title == null ? "" : title) + time;
    }

    /** The reading record: the novel home's shelf, which lists the books read, the last read first. */
    public static void openReadHistory(Context context) {
        com.baidu.searchbox.discovery.novel.NovelHomeActivity.launch(context, "history",
                com.baidu.searchbox.discovery.novel.NovelHomeActivity.Tab.BOOKSHELF);
    }

    /**
     * Opens the book of the "openreader" scheme's "param" JSON: a reader opened from a feed page
     * is the lite reader, any other the full reader. Parameters that name no book open nothing.
     */
    public static void openReader(Context context, java.util.Map<String, String> params, boolean fromFeed) {
        app.reader.BookInfo book = ReaderIntentFactory.parseBook(params != null ? params.get("param") : null);
        if (book == null) {
            return;
        }
        if (fromFeed) {
            NovelReaderManager.getInstance().openBookInLite(context, book, false);
        } else {
            NovelReaderManager.getInstance().openBookInfo(context, book, false);
        }
    }

    /**
     * The novel web page the "opensubpage" scheme's "param" JSON asks for, by its page type (0
     * second page, 1 detail, 2 search result, 3 topic); null for another type or a param with no url.
     */
    public static android.content.Intent buildSubPageIntent(Context context, java.util.Map<String, String> params) {
        String param = params != null ? params.get("param") : null;
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        try {
            org.json.JSONObject jo = new org.json.JSONObject(param);
            String url = jo.optString("url");
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            Class<?> page;
            switch (jo.optString("pagetype")) {
                case "0":
                    page = com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity.class;
                    break;
                case "1":
                    page = com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity.class;
                    break;
                case "2":
                    page = com.baidu.searchbox.discovery.novel.DiscoveryNovelSearchResultActivity.class;
                    break;
                case "3":
                    page = com.baidu.searchbox.discovery.novel.DiscoveryNovelSpecialActivity.class;
                    break;
                default:
                    return null;
            }
            android.content.Intent intent = new android.content.Intent(context, page);
            intent.putExtra("key_request_url", url);
            intent.putExtra("key_request_method", jo.optString("method"));
            intent.putExtra("key_request_postdata", jo.optString("args"));
            intent.putExtra("key_novel_title", jo.optString("title"));
            intent.putExtra("key_need_params", TextUtils.equals(jo.optString("needParams"), "1"));
            intent.putExtra("slidable", jo.optString("slidable"));
            intent.putExtra("page", jo.optString("slog"));
            return intent;
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** Shows the new-user task of the page's JSON (the task answer) through the new-user manager. */
    public static void showNewUserBonus(String param, String from) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            app.novel.newuser.NewUserManager.getInstance()
                    .handleNewUserTask(app.novel.newuser.NewUserTask.fromJson(new org.json.JSONObject(param)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chapter the reader asked a web site's page for, with the page's answer in it: its title
     * (the chapter's own when the page gave none) and its text, which the reader reads from
     * chapterUrl.
     */
    public static app.reader.ReaderCardData mergeChapter(app.reader.ReaderCardData chapter,
                                                         app.novel.reader.model.HijackContent content) {
        app.reader.ReaderCardData merged = new app.reader.ReaderCardData(chapter.chapterId,
                TextUtils.isEmpty(content.title) ? chapter.chapterTitle : content.title, content.content,
                chapter.extra, chapter.index, chapter.cardFlag);
        merged.bookId = chapter.bookId;
        merged.layoutType = chapter.layoutType;
        merged.cardIndex = chapter.cardIndex;
        return merged;
    }

    /** Deletes the reader's cached chapters of the book; a book the app has no record of has none. */
    public static void clearBookCache(String bookId) {
        app.browser.kernel.ReaderUtils.clearBookCache(
                novel.sdk.core.feature.history.local.repository.BookInfoRepository.getInstance().getBookInfo(bookId));
    }

    /**
     * The "data" parameter of the pay page: the book, the chapter, where the purchase started, an
     * extra value, the page's own data and the chapter of the book's download, as JSON.
     */
    public static String buildPayData(String gid, String cid, String from, String extra, String webData,
                                      String downloadCid) {
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            data.put("gid", gid);
            data.put("cid", cid);
            data.put("from", from);
            data.put("extra", extra);
            data.put("webdata", webData);
            data.put("download_cid", downloadCid);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /** The "status" of a book's purchase record (JSON); "" when the record has none or is not JSON. */
    public static String getPurchaseStatus(Context context, String purchaseInfo) {
        try {
            return new org.json.JSONObject(purchaseInfo).optString("status");
        } catch (Exception e) {
            return "";
        }
    }

    /** The id of the book's record on the shelf (its download's gid); 0 when the book has none. */
    public static long findGidByBookId(String bookId) {
        ad.response.OnlineBookInfo book = app.book.db.SearchBoxDownloadDao.getInstance()
                .getOnlineItemById(parseBookId(bookId));
        return book != null ? book.gid : 0L;
    }
    /** Chapter text as the server sends it (the replacement server sends plain text); null gives "". */
    public static String decodeContent(String content) {
        return content == null ? "" : content;
    }

    /** The update time of the catalog kept for the book (0 when none is kept). */
    public static long getLastUpdateTime(app.reader.BookInfo book) {
        ad.response.FeedConfig catalog = book != null ? loadCatalog(book.bookId) : null;
        return catalog != null ? parseLong(catalog.getUpdateTime()) : 0L;
    }

    /**
     * The server catalog laid over the local one: mode 0 or a full update takes the server's as
     * it is; otherwise the local items stay in order, a server item replaces the local one with its
     * cid and new cids are appended.
     */
    public static ad.response.FeedConfig mergeCatalog(ad.response.FeedConfig local, String cid,
            ad.response.FeedConfig remote, int mode, boolean keepHeader, boolean optimize, boolean save) {
        if (remote == null) {
            return local;
        }
        remote.setOptimize(optimize);
        if (local == null || local.getCatalogItems() == null || mode == 0 || remote.isUpdateAll()) {
            return remote;
        }
        java.util.List<ad.response.CatalogItem> merged = new java.util.ArrayList<>(local.getCatalogItems());
        java.util.HashMap<String, Integer> indexByCid = new java.util.HashMap<>();
        for (int i = 0; i < merged.size(); i++) {
            if (merged.get(i) != null) {
                indexByCid.put(merged.get(i).getCid(), i);
            }
        }
        if (remote.getCatalogItems() != null) {
            for (ad.response.CatalogItem item : remote.getCatalogItems()) {
                if (item == null) {
                    continue;
                }
                Integer index = indexByCid.get(item.getCid());
                if (index != null) {
                    merged.set(index, item);
                } else {
                    indexByCid.put(item.getCid(), merged.size());
                    merged.add(item);
                }
            }
        }
        remote.setCatalogItems(merged);
        return remote;
    }

    /** The catalog as the reader's chapter group (its slug is the group id); null for none. */
    public static app.reader.ReaderChapterGroup transferCatalog(ad.response.FeedConfig catalog) {
        if (catalog == null) {
            return null;
        }
        app.reader.ReaderChapterGroup group = new app.reader.ReaderChapterGroup(catalog.getSlug(), catalog.isOptimize(), null);
        java.util.List<ad.response.CatalogItem> items = catalog.getCatalogItems();
        if (items != null) {
            for (ad.response.CatalogItem item : items) {
                if (item != null) {
                    app.reader.ChapterBase chapter = new app.reader.ChapterBase(item.getCid(), item.getTitle(),
                            buildJsonObject(new String[]{"cid", "url"}, new String[]{item.getCid(), item.getSource()}), 1);
                    chapter.bookInfo = new app.reader.BookInfo2(item.getCid(), String.valueOf(item.getContentOffsetStart()),
                            String.valueOf(item.getContentOffsetEnd()), item.getTitle(), item.getUrl(), item.getEncrypt(), null);
                    chapter.free = item.getFree();
                    chapter.position = item.getPublicStatusValue();
                    group.addChapter(chapter);
                }
            }
        }
        return group;
    }

    /** Whether the book has a download in the new format (its offline data directory). */
    public static boolean isNewFormatCached(long gid) {
        return new File(NovelFileUtils.getOfflineDir(gid)).isDirectory();
    }

    /** Whether the book has a download in the gid directory under the download root. */
    public static boolean isCatalogCached(long gid) {
        return new File(NovelFileUtils.getGidDir(gid)).isDirectory();
    }

    /** Whether the catalog was loaded under another account than the signed-in one. */
    public static boolean hasSwitchAccount(String account, Context context) {
        return !TextUtils.equals(account == null ? "" : account, getCurrentAccount());
    }

    /** Whether a time (ms) lies in the past; 0 or less means no time was set. */
    public static boolean isExpired(long time) {
        return time > 0 && time < System.currentTimeMillis();
    }

    /** Whether the card's chapter ("gid|cid") stands downloaded in the new format, in the book's chapter cache. */
    public static boolean matchesUrlPattern(app.reader.ReaderCardData card, String bookId) {
        String[] ids = offlineIds(card);
        return ids != null && app.novel.download.NovelDownloadManager.isChapterFileExists(bookId, ids[1]);
    }

    /** Whether the card's chapter id names an offline file ("gid|cid") that stands in the book's offline or download directory. */
    public static boolean isUpdateAvailable(app.reader.ReaderCardData card) {
        String[] ids = offlineIds(card);
        if (ids == null) {
            return false;
        }
        String file = File.separator + NovelFileUtils.chapterHashIndex(ids[1]) + File.separator + ids[1] + ".txt";
        long gid = parseBookId(ids[0]);
        return new File(NovelFileUtils.getOfflineDir(gid) + file).isFile() || new File(NovelFileUtils.getGidDir(gid) + file).isFile();
    }

    /** The card's chapter id as "gid|cid" split in two, or null. */
    private static String[] offlineIds(app.reader.ReaderCardData card) {
        String[] ids = card == null || card.actionInfo == null || card.actionInfo.bookTitle == null ? null : card.actionInfo.bookTitle.split("\\|");
        return ids != null && ids.length == 2 ? ids : null;
    }

    /** A downloaded chapter file's text, or null when it cannot be read. */
    public static String readFileText(String path, String title, boolean free) {
        String text = TextUtils.isEmpty(path) ? null : readFileAsString(new File(path));
        return text == null ? null : decodeContent(text);
    }

    /** Whether an old-format download's file stands in its directory. */
    public static boolean isDownloadComplete(String directory, String fileName) {
        return !TextUtils.isEmpty(directory) && !TextUtils.isEmpty(fileName)
                && new File(directory, new File(fileName).getName()).isFile();
    }

    /** An old-format chapter, kept in the download directory under the last part of its url. */
    public static String readChapterFileOld(String directory, String title, String url, boolean free) {
        if (TextUtils.isEmpty(directory) || TextUtils.isEmpty(url)) {
            return null;
        }
        return readFileText(new File(directory, url.substring(url.lastIndexOf('/') + 1)).getPath(), title, free);
    }
    /** Merges a server catalog into the book's kept one (see mergeCatalog) and keeps the result. */
    public static void updateCatalog(String bookId, String cid, String docPath, ad.response.FeedConfig catalog,
            int mode, boolean keepHeader, boolean optimize) {
        ad.response.FeedConfig merged = mergeCatalog(loadCatalog(bookId), cid, catalog, mode, keepHeader, optimize, true);
        if (merged != null) {
            merged.setSlug(bookId);
            saveCatalog(merged, bookId);
        }
    }

    /** The shelf record of a book, or null when the book is not on the shelf. */
    public static ad.response.OnlineBookInfo loadBook(String bookId) {
        return app.book.db.SearchBoxDownloadDao.getInstance().getOnlineItemById(parseBookId(bookId));
    }

    /** A shelf record as the reader's book; null for none. */
    public static app.reader.BookInfo toCurrentBook(ad.response.OnlineBookInfo book) {
        return book != null ? app.novel.offline.store.NovelCacheManager.getInstance().toBookInfo(book) : null;
    }

    /** The listening reward (a reward video) can be offered only while the network is up. */
    public static boolean isRewardEnabled() {
        return app.core.novel.feature.task.base.NovelUtils.isNetworkConnected();
    }

    /** The auto-buy setting kept on the shelf record of a book (null when the book is not kept). */
    public static String getMenuFile(String bookId) {
        return app.book.db.SearchBoxDownloadDao.getInstance().getAutoBuyFlag(parseBookId(bookId));
    }

    /** A toast in the middle of the reader. */
    public static void showMidToast(String text) {
        app.core.sdk.util.toast.ToastUtil.showToast(text);
    }
}
