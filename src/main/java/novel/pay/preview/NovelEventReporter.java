package novel.pay.preview;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ad.inner.widget.novel.reader.CursorCloser;

/**
 * The novel's event statistics around reading and buying: it keeps where the user came from
 * (from, page, source and the book's slog) and sends each event, with those, to the novel
 * statistics (CursorCloser.logEvent: from, type, page, source, value).
 */
public final class NovelEventReporter {
    /** Source of a purchase made from the pay page. */
    public static final String SOURCE_PAY = "pay";
    public static final String SOURCE = "novel";

    public static volatile String from = "novel";
    public static volatile String page = "";
    public static volatile String source = "";
    public static volatile String sourcePage = "";
    /** The page the last web page reported, sent with the next forced-ad query; "" when taken. */
    public static volatile String lastPage = "";
    public static volatile String fromModule = "";
    public static volatile String pageModule = "";
    public static volatile String sourceModule = "";
    public static volatile String pageValue = "";
    public static volatile String value = "";

    /** Each book's slog (the JSON with its fromaction and page), by book id. */
    private static final Map<String, String> SLOGS = new ConcurrentHashMap<>();

    private NovelEventReporter() {
    }

    public static void setFrom(String fromAction) {
        from = fromAction == null ? "" : fromAction;
    }

    public static String getFrom() {
        return from;
    }

    /** Where the user came from, as the comment pages report it. */
    public static String getComeFrom() {
        return from;
    }

    public static void setPage(String p) {
        page = p == null ? "" : p;
    }

    public static void setSource(String s) {
        source = s == null ? "" : s;
    }

    public static String getSource() {
        return source;
    }

    public static void setSourcePage(String p) {
        sourcePage = p == null ? "" : p;
    }

    /** The page the user came from, as a slog's "page" object. */
    public static JSONObject getSLogJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", sourcePage);
            json.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static void setBookSlog(String bookId, String slog) {
        if (!TextUtils.isEmpty(bookId) && slog != null) {
            SLOGS.put(bookId, slog);
        }
    }

    /** Keeps the book's slog and sends that the book was opened with it. */
    public static void reportSlog(String bookId, String slog) {
        setBookSlog(bookId, slog);
        CursorCloser.logEvent(from, "show", "slog", source, bookId, slog);
    }

    /** The book's slog ("" when none is kept). */
    public static String buildSlog(String bookId) {
        String slog = bookId == null ? null : SLOGS.get(bookId);
        return slog == null ? "" : slog;
    }

    /** The book's slog as JSON text ("{}" when none is kept). */
    public static String queryFromAction(long gid) {
        String slog = SLOGS.get(String.valueOf(gid));
        return TextUtils.isEmpty(slog) ? "{}" : slog;
    }

    public static void report(String type, String p, String v) {
        CursorCloser.logEvent(from, type, p, source, v);
    }

    public static void reportEvent(String type, String p, String v) {
        CursorCloser.logEvent(from, type, p, source, v);
    }

    public static void reportPageEvent(String type, String p, String v) {
        CursorCloser.logEvent(from, type, p, source, v);
    }

    /** The web page the user is on. */
    public static void reportPageEvent(String p) {
        setPage(p);
        CursorCloser.logEvent(from, "show", p, source, "");
    }

    public static void reportPageClick(String type, String p, String v) {
        CursorCloser.logEvent(from, type, p, source, v);
    }

    /** A tier or control of the several-chapters purchase panel. */
    public static void reportMultiPurchase(String type, String v) {
        CursorCloser.logEvent(from, type, "multi_purchase", source, v);
    }

    /** As reportMultiPurchase, when there is a value to send. */
    public static void reportMultiPurchaseIfPresent(String type, String v) {
        if (!TextUtils.isEmpty(v)) {
            reportMultiPurchase(type, v);
        }
    }

    /** Buying one chapter ("paychapter") or the whole book ("payall"). */
    public static void reportChapterBuy(String type, String v) {
        CursorCloser.logEvent(from, type, "chapter_buy", source, v);
    }

    public static void reportPurchaseEvent(String type, String v) {
        CursorCloser.logEvent(from, type, "purchase", source, v);
    }

    public static void reportBuyMoreChapters(String type) {
        CursorCloser.logEvent(from, type, "buy_more_chapters", source, "");
    }

    public static void reportAutoPay(String type) {
        CursorCloser.logEvent(from, type, "auto_pay", source, "");
    }

    public static void reportCouponDetail(String type) {
        CursorCloser.logEvent(from, type, "coupon_detail", source, "");
    }

    public static void reportCxNovel(String type) {
        CursorCloser.logEvent(from, type, "cx_novel", source, "");
    }

    public static void reportClick(String type) {
        CursorCloser.logEvent(from, type, page, source, "");
    }

    public static void reportClick(String type, String v) {
        CursorCloser.logEvent(from, type, page, source, v);
    }

    public static void reportAdClick(String type, String v) {
        CursorCloser.logEvent(from, type, "ad", source, v);
    }

    public static void reportLogonShow() {
        CursorCloser.logEvent(from, "show", "logon", source, "");
    }

    public static void reportLogonClick() {
        CursorCloser.logEvent(from, "click", "logon", source, "");
    }

    public static void reportSecondPageValue(String type, String v) {
        CursorCloser.logEvent(from, type, "second_page", source, v);
    }

    public static void reportSecondPageYh(String type) {
        CursorCloser.logEvent(from, type, "second_page", source, "yh");
    }

    public static void reportVipDiscountPopup(String type, String v) {
        CursorCloser.logEvent(from, type, "vip_discount_popup", source, v);
    }

    public static void reportSettingEvent(String p, String v, String type) {
        CursorCloser.logEvent(from, type, p, source, v);
    }

    /** The novel was entered from the given place (e.g. "shelf"). */
    public static void reportEntry(String where) {
        CursorCloser.logEvent(from, "show", "entry", where, "");
    }

    public static void reportShelfEntry(String where) {
        CursorCloser.logEvent(from, "click", "entry", where, "");
    }

    /** The ad view container the ad stats are taken in. */
    public static java.lang.ref.WeakReference<android.view.ViewGroup> adContainer;

    public static void attachContainer(android.view.ViewGroup container) {
        adContainer = new java.lang.ref.WeakReference<>(container);
    }
}
