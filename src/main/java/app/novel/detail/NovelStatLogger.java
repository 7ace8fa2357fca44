/*
 * Builds small JSON statistics events for novel screens and posts them through the shared stats
 * manager, passing "420" as the first argument to onEvent. Most report methods fill fields such as
 * from, page, source, type, and sometimes value or a nested ext object. They turn the JSON into a
 * string, run it through translateValue, and post it only when the manager's UBC manager is
 * non-null. A JSONException while filling is printed, and the partly filled object is still sent.
 * Some fields come from shared static state: NovelEventReporter.fromModule,
 * NovelEventReporter.getFrom() and AdViewFactory.clickType. reportShelfSelected instead hands its
 * fields to CursorCloser.reportClick, and the two ubcReader methods go through reportClick.
 */
package app.novel.detail;

import android.text.TextUtils;

import app.anim.layer.AdViewFactory;
import app.ad.inner.union.ubc.UbcStatsManager;
import app.ad.inner.widget.novel.reader.CursorCloser;
import novel.pay.preview.NovelEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NovelStatLogger {
    public static String feedNovelTopTag = "feednovelna_top";

    /**
     * Reports a show of novel_home. A null or empty from becomes "novel", while source is put as
     * given; a null source leaves that key out, because org.json's put with a null value removes
     * the key.
     */
    public static void reportNovelShow(String from, String source) {
        JSONObject jsonObj = new JSONObject();
        try {
            if (TextUtils.isEmpty(from)) {
                from = "novel";
            }
            jsonObj.put("from", from);
            jsonObj.put("page", "novel_home");
            jsonObj.put("source", source);
            jsonObj.put("type", "show");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The translated string, not the raw JSON, is what reaches onEvent.
        UbcStatsManager statMgr = CursorCloser.getInstance();
        String statJson = statMgr.translateValue(jsonObj.toString());
        // When there is no UBC manager, the event is dropped without any error.
        if (statMgr.getUbcManager() != null) {
            statMgr.getUbcManager().onEvent("420", statJson);
        }
    }

    /**
     * Sets only page and type, so the event carries no from or source field.
     */
    public static void reportH5Start() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("page", "h5start");
            jsonObj.put("type", "show");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager statMgr = CursorCloser.getInstance();
        String statJson = statMgr.translateValue(jsonObj.toString());
        if (statMgr.getUbcManager() != null) {
            statMgr.getUbcManager().onEvent("420", statJson);
        }
    }

    /**
     * source is always the empty string and from is always "novel". The gid goes into a nested ext
     * object rather than the top level.
     */
    public static void reportNovelEvent(String type, String page, String value, String gid) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("source", "");
            jsonObj.put("type", type);
            jsonObj.put("page", page);
            jsonObj.put("from", "novel");
            jsonObj.put("value", value);
            JSONObject ext = new JSONObject();
            ext.put("gid", gid);
            // region is added only for type "add_novel" and only when clickType is non-empty. For
            // example, "add_novel" with clickType "x" gives ext {gid, region:"x"}, while any other
            // type gives ext with gid alone.
            if ("add_novel".equals(type) && !TextUtils.isEmpty(AdViewFactory.clickType)) {
                ext.put("region", AdViewFactory.clickType);
            }
            jsonObj.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager statMgr = CursorCloser.getInstance();
        String statJson = statMgr.translateValue(jsonObj.toString());
        if (statMgr.getUbcManager() != null) {
            statMgr.getUbcManager().onEvent("420", statJson);
        }
    }

    /**
     * The caller's value becomes the type field, and source is fixed.
     */
    public static void reportFreeError(String value) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("from", "novel");
            jsonObj.put("page", "reader");
            jsonObj.put("source", "7free_error");
            jsonObj.put("type", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager statMgr = CursorCloser.getInstance();
        String statJson = statMgr.translateValue(jsonObj.toString());
        if (statMgr.getUbcManager() != null) {
            statMgr.getUbcManager().onEvent("420", statJson);
        }
    }

    public static void reportShelfClick(String type, String storeType) {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null or empty storeType omits the source key entirely instead of sending an empty
            // value.
            if (!TextUtils.isEmpty(storeType)) {
                jsonObj.put("source", storeType);
            }
            jsonObj.put("type", type);
            jsonObj.put("page", "shelf");
            jsonObj.put("from", "novel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager statMgr = CursorCloser.getInstance();
        String statJson = statMgr.translateValue(jsonObj.toString());
        if (statMgr.getUbcManager() != null) {
            statMgr.getUbcManager().onEvent("420", statJson);
        }
    }

    public static void reportAutoSetting(String settingType) {
        String source;
        // Only "9", "11", "12" and "13" are reported, and "11" and "12" both map to autospeed. Any
        // other value returns before any JSON is built or sent.
        switch (settingType) {
            case "9":
                source = "autostart";
                break;
            case "11":
            case "12":
                source = "autospeed";
                break;
            case "13":
                source = "autospeedvolume";
                break;
            default:
                return;
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("from", "novel");
            // value is whatever module NovelEventReporter.fromModule holds at the time of the
            // call.
            jsonObj.put("value", NovelEventReporter.fromModule);
            jsonObj.put("page", "reader");
            jsonObj.put("source", source);
            jsonObj.put("type", "click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager statMgr = CursorCloser.getInstance();
        String statJson = statMgr.translateValue(jsonObj.toString());
        if (statMgr.getUbcManager() != null) {
            statMgr.getUbcManager().onEvent("420", statJson);
        }
    }

    /**
     * The arguments land in differently named fields: source is written to type, type to page, and
     * page to source. Callers must order arguments by this mapping.
     */
    public static void reportNewUserTask(String source, String type, String page) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("source", page);
            jsonObj.put("type", source);
            jsonObj.put("page", type);
            jsonObj.put("from", "novel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The debug log shows the raw JSON before translateValue runs.
        NovelLog.logDebug("newUserTaskUbc", jsonObj.toString());
        UbcStatsManager statMgr = CursorCloser.getInstance();
        String statJson = statMgr.translateValue(jsonObj.toString());
        if (statMgr.getUbcManager() != null) {
            statMgr.getUbcManager().onEvent("420", statJson);
        }
    }

    /**
     * Argument source fills the type field and argument type fills source; page is fixed to
     * coupon_reminder.
     */
    public static void reportCouponReminder(String source, String type) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("source", type);
            jsonObj.put("type", source);
            jsonObj.put("page", "coupon_reminder");
            jsonObj.put("from", "novel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager statMgr = CursorCloser.getInstance();
        String statJson = statMgr.translateValue(jsonObj.toString());
        if (statMgr.getUbcManager() != null) {
            statMgr.getUbcManager().onEvent("420", statJson);
        }
    }

    /**
     * Although invoked for a home click, this sends type "show" on novel_home, with from falling
     * back to "novel" when empty.
     */
    public static void reportNovelHomeClick(String from, int type) {
        JSONObject jsonObj = new JSONObject();
        if (TextUtils.isEmpty(from)) {
            from = "novel";
        }
        // "novel_shelf" is the default kept for any type outside 1001 to 1004. For example, 1003
        // gives "novel_top", while 0 gives "novel_shelf".
        String source = "novel_shelf";
        switch (type) {
            case 1001:
                source = "novel_boy";
                break;
            case 1002:
                source = "novel_girl";
                break;
            case 1003:
                source = "novel_top";
                break;
            case 1004:
                source = "novel_category";
                break;
        }
        try {
            jsonObj.put("from", from);
            jsonObj.put("page", "novel_home");
            jsonObj.put("source", source);
            jsonObj.put("type", "show");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager statMgr = CursorCloser.getInstance();
        String statJson = statMgr.translateValue(jsonObj.toString());
        if (statMgr.getUbcManager() != null) {
            statMgr.getUbcManager().onEvent("420", statJson);
        }
    }

    /**
     * from is read from the current reporter state. ext.region is always added here, unlike in
     * reportNovelEvent, so a null clickType leaves ext as an empty object.
     */
    public static void reportRegionClick(String page, String type) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("from", NovelEventReporter.getFrom());
            jsonObj.put("page", page);
            jsonObj.put("source", type);
            jsonObj.put("type", "click");
            JSONObject ext = new JSONObject();
            ext.put("region", AdViewFactory.clickType);
            jsonObj.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager statMgr = CursorCloser.getInstance();
        String statJson = statMgr.translateValue(jsonObj.toString());
        if (statMgr.getUbcManager() != null) {
            statMgr.getUbcManager().onEvent("420", statJson);
        }
    }

    /** A click of the given type on a button (source) of the current page. */
    public static void reportClick(String type, String source) {
        // No page field is set, so the event carries only from, source and type.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("from", NovelEventReporter.getFrom());
            jsonObj.put("source", source);
            jsonObj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager statMgr = CursorCloser.getInstance();
        String statJson = statMgr.translateValue(jsonObj.toString());
        if (statMgr.getUbcManager() != null) {
            statMgr.getUbcManager().onEvent("420", statJson);
        }
    }

    /** A click on a reader's button (its name). */
    public static void ubcReaderButtonClick(String button) {
        reportClick("click", button);
    }

    /** A page of the reader turned by a slide (its direction). */
    public static void ubcReaderSlide(String direction) {
        reportClick("slide", direction);
    }

    /**
     * A fixed reader click on "commentbutton", tagged with the module currently in fromModule.
     */
    public static void reportCommentClick() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("from", "novel");
            jsonObj.put("value", NovelEventReporter.fromModule);
            jsonObj.put("page", "reader");
            jsonObj.put("source", "commentbutton");
            jsonObj.put("type", "click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager statMgr = CursorCloser.getInstance();
        String statJson = statMgr.translateValue(jsonObj.toString());
        if (statMgr.getUbcManager() != null) {
            statMgr.getUbcManager().onEvent("420", statJson);
        }
    }

    /**
     * Same shape as reportCommentClick, with source "readertail".
     */
    public static void reportReaderTail() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("from", "novel");
            jsonObj.put("value", NovelEventReporter.fromModule);
            jsonObj.put("page", "reader");
            jsonObj.put("source", "readertail");
            jsonObj.put("type", "click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager statMgr = CursorCloser.getInstance();
        String statJson = statMgr.translateValue(jsonObj.toString());
        if (statMgr.getUbcManager() != null) {
            statMgr.getUbcManager().onEvent("420", statJson);
        }
    }

    /**
     * Uses the same 1001 to 1004 mapping as reportNovelHomeClick, but any other type maps to
     * "recommend" instead of "novel_shelf".
     */
    public static void reportShelfSelected(String from, int type) {
        String source;
        String from2 = TextUtils.isEmpty(from) ? "novel" : from;
        switch (type) {
            case 1001:
                source = "novel_boy";
                break;
            case 1002:
                source = "novel_girl";
                break;
            case 1003:
                source = "novel_top";
                break;
            case 1004:
                source = "novel_category";
                break;
            default:
                source = "recommend";
                break;
        }
        // JSON building and sending are left to CursorCloser.reportClick. It receives the fallback
        // from, "click", "shelf_selected" and the chosen source, and its last three arguments are
        // null.
        CursorCloser.reportClick(from2, "click", "shelf_selected", source, null, null, null);
    }
}
