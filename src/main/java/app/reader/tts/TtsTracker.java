/*
 * Turns reader and player-screen events into calls on CursorCloser, each method passing its own
 * fixed set of event keys; most player-screen methods go through CursorCloser.track with the same
 * "753" and "reader_setting" values. A few methods first derive a key from ReaderState (the _vip
 * suffix, the tone speed) or from a string argument (timing, role toggle). ReaderSourceTask gets
 * its voice key from getToneSelectedInfo, which fetches the selected tone as JSON through
 * ReaderMessageHandler and maps it with resolveVoiceKey. reportAdEvent builds an extras map from
 * the current book, the current chapter and any stored ad record. Callers reach all of it through
 * one lazily created shared instance.
 */
package app.reader.tts;

import java.util.HashMap;
import java.util.Map;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.reader.BookInfo;

import org.json.JSONException;
import org.json.JSONObject;

import ad.fetch.AdRecord;
import ad.fetch.NovelAdRepository;
import reader.playback.ReaderState;
import app.reader.tts2.ReaderMessageHandler;

/**
 * TTS 听书埋点辅助类
 */
public class TtsTracker {

    /**
     * Shared instance, null until the first getInstance call creates it.
     */
    public static TtsTracker instance;

    /**
     * Null is checked once without the lock and again inside it, so the lock is taken only while
     * no instance exists, and a caller that was waiting does not replace an instance created in
     * the meantime.
     */
    public static TtsTracker getInstance() {
        if (instance == null) {
            synchronized (TtsTracker.class) {
                if (instance == null) {
                    instance = new TtsTracker();
                }
            }
        }

        return instance;
    }

    /**
     * 听书弹窗展示
     */
    public void reportTtsPopupShow() {
        CursorCloser.trackReader("novel", "show", "tts_popup", null, null, null, null, null);
    }


    //听书弹窗VIP按钮点击上报
    public void reportTtsPopupVipClick() {
        CursorCloser.trackReader("novel", "click", "tts_popup", null, "vip", null, null, null);

    }

    /**
     * 听书详情页 show
     *
     * @param bookId 书籍ID
     * @param cid    章节ID，可选
     */
    public void reportDetailShow(String bookId, String cid) {
        // Detail show and detail click pass the same arguments except the action, so bookId and
        // cid go through unchanged.
        CursorCloser.trackDetail("novel", "show", "detail", "detail_tts", bookId, cid, true, null);
    }

    /**
     * 听书详情页点击
     *
     * @param bookId 书籍ID
     * @param cid    章节ID，可选
     */
    public void reportDetailClick(String bookId, String cid) {
        CursorCloser.trackDetail("novel", "click", "detail", "detail_tts", bookId, cid, true, null);
    }


    /**
     * 听书章节购买页
     * 自动购买点击
     */
    public void reportAutoPayClick() {
        // The _vip suffix is chosen whenever ReaderState reports the setting enabled;
        // reportYhPageClick and reportBuyPayClick follow the same pattern under the same page and
        // module keys.
        final String cid = ReaderState.getInstance().isSettingEnabled()
                ? "autopay_vip"
                : "autopay";
        CursorCloser.trackReader("novel", "click", "chapterbuy_tts", "paynovel", cid, null, null, null);

    }


    public void reportYhPageClick() {
        final String cid = ReaderState.getInstance().isSettingEnabled()
                ? "yhpage_vip"
                : "yhpage";
        CursorCloser.trackReader("novel", "click", "chapterbuy_tts", "paynovel", cid, null, null, null);
    }

    /**
     * 听书章节购买页
     * 购买章节点击
     */
    public void reportBuyPayClick() {
        final String cid = ReaderState.getInstance().isSettingEnabled()
                ? "paychapter_vip"
                : "paychapter";
        CursorCloser.trackReader("novel", "click", "chapterbuy_tts", "paynovel", cid, null, null, null);

    }


    /**
     * 听书章节购买页
     * 登录按钮点击
     */
    public void reportBuyLoginClick() {
        CursorCloser.trackReader("novel", "click", "chapterbuy_tts", "paynovel", "logon", null, null, null);
    }

    /**
     * 听书章节购买页
     * 页面的show
     */
    public void reportBuyShow() {
        CursorCloser.trackReader("novel", "show", "chapterbuy_tts", "paynovel", null, null, null, null);

    }

    //听书多次购买弹窗
    //点击上报
    public void reportPurchaseMultiClick(String cid) {
        // The caller's cid is sent unchanged as the event key; reportPurchaseMultiPageShow sends
        // the same show event with the fixed key "page".
        CursorCloser.trackReader("novel", "click", "chapter_purchase_tts", "multi_purchase", cid, null, null, null);
    }

    //show
    public void reportPurchaseMultiShow(String cid) {
        CursorCloser.trackReader("novel", "show", "chapter_purchase_tts", "multi_purchase", cid, null, null, null);
    }

    //show
    public void reportPurchaseMultiPageShow() {
        CursorCloser.trackReader("novel", "show", "chapter_purchase_tts", "multi_purchase", "page", null, null, null);
    }

    public void reportPurchaseDiscountClick() {
        //	点击	折扣说明	多次购买	点击折扣说明
        CursorCloser.trackReader("novel", "click", "chapter_purchase_tts", "multi_purchase", "discount_detail", null, null, null);

    }


    public void reportAddToShelfClick() {
        // Uses plain track with the same "753" and "reader_setting" values as the player-screen
        // methods below, not trackReader.
        CursorCloser.track("753", "click", "reader_setting", "tts_jiarushujia", "novel", null,
                null);
    }

    /**
     * 听书广告事件上报
     *
     * @param extra        扩展字段
     * @param pageCid      页面id
     * @param moduleCid    模块id
     * @param eventCid     事件id
     * @param eventAct     事件类型
     * @param adMouldCid   广告模板id
     * @param adTypeCid    广告样式
     * @param adJiliCid    激励情况
     */

    public final void reportAdEvent(String extra, String pageCid, String moduleCid, String eventCid, String eventAct, String adMouldCid, String adTypeCid, String adJiliCid) {
        // Without a current book nothing is sent, and the ad lookup below is skipped.
        BookInfo book = ReaderState.getInstance().currentBook;

        if (book == null) {
            return;
        }

        String bookId = book.bookId;
        String cid = ReaderState.getInstance().getCurrentChapterCid();
        // The ad record is looked up by the current book id and chapter cid; when none is found,
        // adsource goes into the map as null.
        AdRecord record = NovelAdRepository.INSTANCE.findAd(bookId, cid);
        String src = null;
        if (record != null) {
            src = record.adSource;
        }

        // HashMap accepts null values, so null entries stay in the map as keys; for example, no
        // stored ad and a null adJiliCid give adsource=null, adjili=null and cpid=null alongside
        // the filled bookid and cid.
        final Map<String, String> extraMap = new HashMap<>();
        extraMap.put("adsource", src);
        extraMap.put("admould", adMouldCid);
        extraMap.put("adtype", adTypeCid);
        extraMap.put("adjili", adJiliCid);
        extraMap.put("bookid", bookId);
        extraMap.put("cid", cid);
        extraMap.put("cpid", null);

        // extra and eventAct are passed straight through, in a different order from this method's
        // parameters.
        CursorCloser.trackAd("819", pageCid, moduleCid, eventCid, extra, eventAct, extraMap);
    }

    //打开听书
    public void reportOpenTts(String gid) {
        // The gid goes into a small JSON body sent as the last track argument; org.json drops a
        // key whose value is null, so a null gid produces "{}".
        JSONObject json = new JSONObject();

        try {
            // JSONException is raised only for a null name or a non-finite number, so with this
            // literal key and a string value the catch is not reached.
            json.put("gid", gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CursorCloser.track("753", "click", "reader_setting", "open_tts", "novel", null, json.toString());
    }


    public void reportPreviewClick() {
        CursorCloser.track("753", "click", "reader_setting", "tts_yusu", "novel", null, null);

    }

    //音色点击
    public void reportVoiceClick() {
        CursorCloser.track("753", "click", "reader_setting", "tts_yinse", "novel", null, null);
    }

    //定时点击
    public void reportTimingClick() {
        CursorCloser.track("753", "click", "reader_setting", "timing_tts", "novel", null, null);
    }

    //目录点击
    public void reportCatalogClick() {
        CursorCloser.track("753", "click", "reader_setting", "tts_mulu", "novel", null, null);

    }

    // vip
    public void reportVip() {
        CursorCloser.track("753", "click", "reader_setting", "tts_vip", "novel", null, null);

    }

    //播放
    public void reportPlayClick() {
        CursorCloser.track("753", "click", "reader_setting", "tts_bofang", "novel", null, null);

    }

    // 推荐
    public void reportRecommendClick() {
        CursorCloser.track("753", "click", "reader_setting", "tts_tuijian", "novel", null, null);

    }


    //    切书架
    public void reportSwitchBookClick() {
        CursorCloser.track("753", "click", "reader_setting", "tts_qushujia", "novel", null, null);

    }

    public void reportGoChapterClick() {
        CursorCloser.track("753", "click", "reader_setting", "tts_qushucheng", "novel", null, null);
    }

    // 上一章
    public void reportPrevChapter() {
        CursorCloser.track("753", "click", "reader_setting", "tts_shangyizhang", "novel", null, null);

    }

    //    下一章
    public void reportNextChapter() {
        CursorCloser.track("753", "click", "reader_setting", "tts_xiayizhang", "novel", null, null);

    }

    // 多人物开关
    public void reportRoleToggle(String isOpen) {
        // Each call sends two events: the generic toggle click first, then one keyed by the new
        // state.
        CursorCloser.track("753", "click", "reader_setting", "tts_duojuese", "novel", null, null);

        boolean enable = true;
        try {
            // Boolean.parseBoolean never throws and returns true only for "true" in any letter
            // case, so "TRUE" gives on_AIrole, while null, "1" or "yes" give off_AIrole.
            enable = Boolean.parseBoolean(isOpen);
        } catch (Exception ignore) {
        }

        final String cidKey = enable ? "on_AIrole" : "off_AIrole";
        CursorCloser.track("753", "click", "reader_setting", cidKey, "novel",
                null, null);
    }

    // 根据音色类型和音色下标得到上报用的音色标识
    public String resolveVoiceKey(String quality, String choose) {
        // Quality "2" takes precedence over choose and returns on_AIrole for any choose; quality
        // "0" selects the on_ keys, and every other quality, including "" and null, selects the
        // off_ keys.
        if ("2".equals(quality)) {
            return "on_AIrole";
        } else if ("0".equals(quality)) {

            // Any choose other than "1" to "3" falls to its group's select_man key; for example,
            // quality "0" with choose "" or "7" gives on_select_man. A null choose makes a string
            // switch throw NullPointerException.
            switch (choose) {
                case "1":
                    return "on_sweet_woman";
                case "2":
                    return "on_qinggan_man";
                case "3":
                    return "on_standard_woman";
                case "0":
                default:
                    return "on_select_man";
            }

        } else {
            switch (choose) {
                case "1":
                    return "off_sweet_woman";
                case "2":
                    return "off_standard_man";
                case "3":
                    return "off_standard_woman";
                case "0":
                default:
                    return "off_select_man";
            }
        }

    }

    /**
     * 读取当前选中的音色信息，并转换为上报用的音色标识
     *
     * @return 音色标识，解析失败时为 null
     */
    public String getToneSelectedInfo() {
        // The handler's reply is read through its toString text, which is parsed as a JSON object
        // below.
        final Object json = ReaderMessageHandler.getInstance().handleMessage("READER_GET_TONE_SELECTED_INFO", null);

        final JSONObject object;
        try {
            object = new JSONObject(json.toString());
            // optString yields "" for missing keys, so {"quality":"1"} maps to off_select_man, and
            // an object with neither key also ends at the off group's default.
            return resolveVoiceKey(object.optString("quality"), object.optString("choose"));

        } catch (JSONException e) {
            // Text that is not a JSON object ends here and the method returns null, which
            // ReaderSourceTask treats as nothing to record.
            e.printStackTrace();
        }

        return null;
    }

    // 打开音色
    public void reportVoicePanelShow() {
        // Panel openings are sent with the "show" action and closings with "click", as in the
        // catalog and preview panel methods below.
        CursorCloser.track("753", "show", "reader_setting", "tts_yinse_mianban", "novel", null, null);

    }

    // 关闭音色
    public void reportVoicePanelClose() {
        CursorCloser.track("753", "click", "reader_setting", "tts_yinse_guanbi", "novel", null, null);

    }

    // 打开定时
    public void reportTimingPanelShow() {

        CursorCloser.track("753", "show", "reader_setting", "tts_time_mianban", "novel", null, null);

    }

    // 打开目录
    public void reportCatalogPanelShow() {
        CursorCloser.track("753", "show", "reader_setting", "tts_mulu_mianban", "novel", null, null);

    }

    // 点击目录某项
    public void reportCatalogItemClick() {
        CursorCloser.track("753", "click", "reader_setting", "tts_mulu_dianji", "novel", null, null);

    }

    // 目录切换顺序
    public void reportCatalogReverse() {
        CursorCloser.track("753", "click", "reader_setting", "tts_mulu_daoxu", "novel", null, null);

    }

    // 关闭目录
    public void reportCatalogClose() {
        CursorCloser.track("753", "click", "reader_setting", "tts_mulu_guanbi", "novel", null, null);

    }

    public void reportTimingSelect(String timing) {

        // Values other than "0" to "6" keep this default, so an unknown timing is reported exactly
        // like "0".
        String timingCid = "timing_no_tts";
        switch (timing) {
            case "0":
                timingCid = "timing_no_tts";
                break;
            case "1":
                timingCid = "timing_benzhang";
                break;
            case "2":
                timingCid = "timing15_tts";
                break;
            case "3":
                timingCid = "timing30_tts";
                break;
            case "4":
                timingCid = "timing60_tts";
                break;
            case "5":
                timingCid = "timing90_tts";
                break;
            case "6":
                timingCid = "timing200_tts";
                break;
        }
        CursorCloser.track("753", "click", "reader_setting", timingCid, "novel", null, null);
    }

    public void reportSettingPanelShow() {
        CursorCloser.track("753", "show", "reader_setting", "tts_setting", "novel", null, null);

    }


    public void reportPreviewPanelShow() {
        CursorCloser.track("753", "show", "reader_setting", "tts_yusu_mianban", "novel", null, null);


    }

    public void reportPreviewPanelClose() {
        CursorCloser.track("753", "click", "reader_setting", "tts_yusu_guanbi", "novel", null, null);

    }


    public void reportTranslateSwitch() {
        CursorCloser.track("753", "click", "reader_setting", "tts_huanyihuan", "novel", null, null);
    }

    // 播放器页：书籍准备好
    public void reportPrepareBook() {
        // Player-screen state changes such as the book being ready or the network being lost use
        // "show"; user taps use "click".
        CursorCloser.track("753", "show", "reader_setting", "tts_bofangqi", "novel", null, null);
    }

    // 播放器页：关闭
    public void reportCloseClick() {
        CursorCloser.track("753", "click", "reader_setting", "tts_guanbi", "novel", null, null);
    }

    // 播放器页：网络断开
    public void reportNetworkLost() {
        CursorCloser.track("753", "show", "reader_setting", "tts_duanwang", "novel", null, null);
    }

    public void reportPauseClick() {
        CursorCloser.track("753", "click", "reader_setting", "tts_zanting", "novel", null, null);
    }

    public void reportViewOriginalClick() {
        CursorCloser.track("753", "click", "reader_setting", "tts_chakanyuanwen", "novel", null, null);

    }

    public void reportToneSpeed() {
        // The speed is turned into text so the switch can compare strings; levels 0 to 6 map to
        // keys ending in 3 to 9, so for example level 2 gives tts_tone_speed_5.
        final String ttsSpeed = String.valueOf(ReaderState.getInstance().getToneSpeed());
        // Any level outside 0 to 6, such as -1 or 7, keeps this default and is reported the same
        // as level 0.
        String act = "tts_tone_speed_3";
        switch (ttsSpeed) {
            case "0":
                act = "tts_tone_speed_3";
                break;
            case "1":
                act = "tts_tone_speed_4";
                break;
            case "2":
                act = "tts_tone_speed_5";
                break;
            case "3":
                act = "tts_tone_speed_6";
                break;
            case "4":
                act = "tts_tone_speed_7";
                break;
            case "5":
                act = "tts_tone_speed_8";
                break;
            case "6":
                act = "tts_tone_speed_9";
                break;

        }
        CursorCloser.track("753", "click", "reader_setting", act, "novel", null, null);
    }

}
