/*
 * Builds analytics events for the novel chapter-purchase, page and bookshelf-popup flows and sends
 * them out. Every report method fills a JSONObject, mostly with the keys from, type, page, source
 * and value. It turns the object into a string, passes that through translateValue on the
 * UbcStatsManager returned by CursorCloser.getInstance(), and hands the result to onEvent with a
 * fixed event id (420, 948, 1022 or 1146). Shared static state is fromModule, which many reports
 * copy into their payload, plus a lazily created customParams map and the pageSource and lastPage
 * strings. The only ordering that matters is that setFrom must run before a report if that report
 * should carry a non-default "from".
 */
package novel.pay.preview;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.union.ubc.UbcStatsManager;
import app.ad.inner.widget.novel.reader.CursorCloser;

/**
 * Holds only static members, so it acts as a namespace; being abstract, it cannot be instantiated
 * directly.
 */
public abstract class ChapterTailAdData {
    /**
     * Public and mutable. setFrom never stores an empty value, but a direct assignment can store
     * null or empty. Reports that read this field directly do not get getFrom's fallback, and
     * org.json's put with a null value removes the key instead of storing it.
     */
    public static String fromModule = "novel";
    /**
     * Null until the first putCustomParam call creates it; getCustomParam treats null as empty.
     */
    public static Map<String, String> customParams;
    /**
     * In the code here, only setPageSource writes this, and it never reads it.
     */
    public static String pageSource = "";
    public static String lastPage = "";

    /**
     * Sends event 1022 with page "chapterbuy", source "paynovel" and a caller-chosen type and
     * value. reportChapterBuyEvent builds the same payload but sends it as event 948.
     */
    public static void reportChapterBuy(String type, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", fromModule);
            json.put("type", type);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // translateValue runs before the manager check, so the payload is translated even when the
        // event is then dropped.
        UbcStatsManager instance = CursorCloser.getInstance();
        String translate = instance.translateValue(json.toString());
        // With no manager, the event is silently discarded. No retry happens and no error reaches
        // the caller.
        if (instance.getUbcManager() != null) {
            instance.getUbcManager().onEvent("1022", translate);
        }
    }

    /**
     * A null or empty key is ignored. A null value is stored, because HashMap accepts it, so
     * putCustomParam("k", null) leaves "k" present with a null value.
     */
    public static void putCustomParam(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Creates the map on first use, so a class that never stores a parameter never allocates
        // one.
        if (customParams == null) {
            customParams = new HashMap();
        }
        customParams.put(key, value);
    }

    /**
     * Returns null for an empty key, when no map exists yet, when the key is absent, or when null
     * was stored under the key. The caller cannot tell these cases apart.
     */
    public static String getCustomParam(String key) {
        if (!TextUtils.isEmpty(key)) {
            Map<String, String> map = customParams;
            if (map != null) {
                return map.get(key);
            }
        }
        return null;
    }

    /**
     * Unlike the chapterbuy reports, this one puts fromModule under "value" and fixes "from" to
     * "novel". After setFrom("shelf"), the payload reads value "shelf", from "novel", and is sent
     * as event 420.
     */
    public static void reportPageEvent(String page, String source, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("value", fromModule);
            json.put("from", "novel");
            json.put("page", page);
            json.put("source", source);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager instance = CursorCloser.getInstance();
        String translate = instance.translateValue(json.toString());
        if (instance.getUbcManager() != null) {
            instance.getUbcManager().onEvent("420", translate);
        }
    }

    /**
     * Everything but type is fixed, including "from", so setFrom has no effect on this event.
     */
    public static void reportDiscountDetail(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", "novel");
            json.put("type", type);
            json.put("page", "chapter_purchase");
            json.put("source", "multi_purchase");
            json.put("value", "discount_detail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager instance = CursorCloser.getInstance();
        String translate = instance.translateValue(json.toString());
        if (instance.getUbcManager() != null) {
            instance.getUbcManager().onEvent("1022", translate);
        }
    }

    /**
     * The only report without a "value" key. It sends page, source and type as given, together
     * with fromModule, as event 420.
     */
    public static void reportChapterPage(String page, String source, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", fromModule);
            json.put("page", page);
            json.put("source", source);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager instance = CursorCloser.getInstance();
        String translate = instance.translateValue(json.toString());
        if (instance.getUbcManager() != null) {
            instance.getUbcManager().onEvent("420", translate);
        }
    }

    /**
     * Same chapterbuy/paynovel payload as reportChapterBuy, with value fixed to "paychapters",
     * sent as event 1022.
     */
    public static void reportPayChapters(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", fromModule);
            json.put("type", type);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", "paychapters");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager instance = CursorCloser.getInstance();
        String translate = instance.translateValue(json.toString());
        if (instance.getUbcManager() != null) {
            instance.getUbcManager().onEvent("1022", translate);
        }
    }

    /**
     * Takes no arguments. The type is fixed to "click" and the event goes to 1146; reportLogonShow
     * is the matching "show" event.
     */
    public static void reportLogonClick() {
        JSONObject json = new JSONObject();
        try {
            json.put("from", fromModule);
            json.put("type", "click");
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", "logon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager instance = CursorCloser.getInstance();
        String translate = instance.translateValue(json.toString());
        if (instance.getUbcManager() != null) {
            instance.getUbcManager().onEvent("1146", translate);
        }
    }

    /**
     * Uses value "yhpage" on page "chapterbuy". reportSecondPageYh sends the same value for page
     * "secondpage", and both go to event 1146.
     */
    public static void reportYhPageClick(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", fromModule);
            json.put("type", type);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", "yhpage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager instance = CursorCloser.getInstance();
        String translate = instance.translateValue(json.toString());
        if (instance.getUbcManager() != null) {
            instance.getUbcManager().onEvent("1146", translate);
        }
    }

    /**
     * Mirrors reportLogonClick with type "show", also sent as event 1146.
     */
    public static void reportLogonShow() {
        JSONObject json = new JSONObject();
        try {
            json.put("from", fromModule);
            json.put("type", "show");
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", "logon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager instance = CursorCloser.getInstance();
        String translate = instance.translateValue(json.toString());
        if (instance.getUbcManager() != null) {
            instance.getUbcManager().onEvent("1146", translate);
        }
    }

    /**
     * Uses value "autopay", sent as event 1022, with the caller's type.
     */
    public static void reportAutoPay(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", fromModule);
            json.put("type", type);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", "autopay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager instance = CursorCloser.getInstance();
        String translate = instance.translateValue(json.toString());
        if (instance.getUbcManager() != null) {
            instance.getUbcManager().onEvent("1022", translate);
        }
    }

    /**
     * The caller chooses the page, while source stays "charge_half" and "from" is fixed to "novel"
     * rather than taken from fromModule.
     */
    public static void reportChargeHalf(String type, String page, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", "novel");
            json.put("type", type);
            json.put("page", page);
            json.put("source", "charge_half");
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager instance = CursorCloser.getInstance();
        String translate = instance.translateValue(json.toString());
        if (instance.getUbcManager() != null) {
            instance.getUbcManager().onEvent("1022", translate);
        }
    }

    /**
     * Its payload is identical to reportMultiPurchaseValue's, but this one sends it as event 1146
     * instead of 1022. Neither checks that value is non-empty.
     */
    public static void reportMultiPurchase(String type, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", "novel");
            json.put("type", type);
            json.put("page", "chapter_purchase");
            json.put("source", "multi_purchase");
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager instance = CursorCloser.getInstance();
        String translate = instance.translateValue(json.toString());
        if (instance.getUbcManager() != null) {
            instance.getUbcManager().onEvent("1146", translate);
        }
    }

    /**
     * Same payload and event id as reportMultiPurchaseValue, but it sends nothing when value is
     * null or empty. For example, value "" produces no event, while value "ten" sends event 1022.
     */
    public static void reportMultiPurchaseIfPresent(String type, String value) {
        if (!TextUtils.isEmpty(value)) {
            JSONObject json = new JSONObject();
            try {
                json.put("from", "novel");
                json.put("type", type);
                json.put("page", "chapter_purchase");
                json.put("source", "multi_purchase");
                json.put("value", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UbcStatsManager instance = CursorCloser.getInstance();
            String translate = instance.translateValue(json.toString());
            if (instance.getUbcManager() != null) {
                instance.getUbcManager().onEvent("1022", translate);
            }
        }
    }

    /**
     * Also skipped entirely when value is empty. Otherwise it sends page "bookshelf" and source
     * "vip_discount_popup" as event 1022.
     */
    public static void reportVipDiscountPopup(String type, String value) {
        if (!TextUtils.isEmpty(value)) {
            JSONObject json = new JSONObject();
            try {
                json.put("from", "novel");
                json.put("type", type);
                json.put("page", "bookshelf");
                json.put("source", "vip_discount_popup");
                json.put("value", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UbcStatsManager instance = CursorCloser.getInstance();
            String translate = instance.translateValue(json.toString());
            if (instance.getUbcManager() != null) {
                instance.getUbcManager().onEvent("1022", translate);
            }
        }
    }

    /**
     * Uses value "cxnovel" with the chapterbuy/paynovel page and source, sent as event 1022.
     */
    public static void reportCxNovel(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", fromModule);
            json.put("type", type);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", "cxnovel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager instance = CursorCloser.getInstance();
        String translate = instance.translateValue(json.toString());
        if (instance.getUbcManager() != null) {
            instance.getUbcManager().onEvent("1022", translate);
        }
    }

    /**
     * Same value as reportYhPageClick, but for page "secondpage", sent as event 1146.
     */
    public static void reportSecondPageYh(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", fromModule);
            json.put("type", type);
            json.put("page", "secondpage");
            json.put("source", "paynovel");
            json.put("value", "yhpage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager instance = CursorCloser.getInstance();
        String translate = instance.translateValue(json.toString());
        if (instance.getUbcManager() != null) {
            instance.getUbcManager().onEvent("1146", translate);
        }
    }

    /**
     * Its payload matches reportChapterBuy's exactly; only the event id, 948, differs.
     */
    public static void reportChapterBuyEvent(String type, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", fromModule);
            json.put("type", type);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager instance = CursorCloser.getInstance();
        String translate = instance.translateValue(json.toString());
        if (instance.getUbcManager() != null) {
            instance.getUbcManager().onEvent("948", translate);
        }
    }

    /**
     * Same payload as reportMultiPurchase, routed to event 1022, with no empty-value check.
     */
    public static void reportMultiPurchaseValue(String type, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", "novel");
            json.put("type", type);
            json.put("page", "chapter_purchase");
            json.put("source", "multi_purchase");
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager instance = CursorCloser.getInstance();
        String translate = instance.translateValue(json.toString());
        if (instance.getUbcManager() != null) {
            instance.getUbcManager().onEvent("1022", translate);
        }
    }

    /**
     * Page "secondpage" with a caller-chosen value, sent as event 1022, unlike reportSecondPageYh,
     * which goes to 1146.
     */
    public static void reportSecondPageValue(String type, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", fromModule);
            json.put("type", type);
            json.put("page", "secondpage");
            json.put("source", "paynovel");
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager instance = CursorCloser.getInstance();
        String translate = instance.translateValue(json.toString());
        if (instance.getUbcManager() != null) {
            instance.getUbcManager().onEvent("1022", translate);
        }
    }

    /**
     * Reads fromModule with a fallback. When the field is null or "", for example after a direct
     * assignment, this returns "novel".
     */
    public static String getFrom() {
        if (TextUtils.isEmpty(fromModule)) {
            return "novel";
        }
        return fromModule;
    }

    /**
     * A null or empty argument resets the field to "novel", so setFrom(null) followed by getFrom()
     * yields "novel".
     */
    public static void setFrom(String from) {
        fromModule = TextUtils.isEmpty(from) ? "novel" : from;
    }

    /**
     * Applies the same fallback: an empty source is stored as "novel".
     */
    public static void setPageSource(String source) {
        pageSource = TextUtils.isEmpty(source) ? "novel" : source;
    }
}
