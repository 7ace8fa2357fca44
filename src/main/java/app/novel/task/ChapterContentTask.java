/*
 * Requests one chapter of a book and turns the first item of the reply into a ChapterInfo, while
 * also writing many side values into shared singletons, static maps and preference stores.
 * buildParams packs the book id, content source, chapter id, direction and optional flags into one
 * JSON string, sent as the single "data" parameter. createParser returns the task itself, so the
 * base task calls parse on the reply. parse fills the ChapterInfo from the first item, stores
 * reward, multi-role, membership, comment-switch and TTS forbid data, and, for forward reads, adds
 * a buy hint taken from a "novel"/"chapter" section.
 */
package app.novel.task;

import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.detail.NovelLog;
import novel.pay.preview.PayPreviewManager2;
import app.novel.reader.bottom.ChapterTailAdData;
import app.data.model.MultiRoleInfo;
import app.data.model.Service2;
import app.ui.callback.PluginRegistry;
import app.ui.callback.ServiceRegistry;
import com.app.novel.feature.vip.core.cache.ContentStateCache;
import app.novel.reader.NovelPrefsHolder;
import app.novel.reader.NovelUtils;
import ad.response.ChapterInfo;
import ad.response.FeedConfig;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.core.novel.feature.task.base.AdCodes;
import app.provider.util.StringUtils2;

/**
 * Serves as both the request task and its own parser, so one instance carries the request fields
 * (cid, bookId, forward) that parse later reads back.
 */
public class ChapterContentTask extends NovelBaseTask<ChapterInfo> implements ResponseParser<ChapterInfo> {
    /**
     * Sent as "autobuy" only when non-empty; it stays null, and so is left out, unless a caller
     * sets it before buildParams runs.
     */
    public String autoBuy;
    /**
     * When null, no "fromaction" key is sent.
     */
    public String fromAction = null;
    /**
     * -1 means unset; any value of zero or more is sent as "readmode".
     */
    public int readMode = -1;
    public final long bookId;
    public final String cid;
    public final String contentSource;
    public final boolean forward;

    /**
     * cid may be null; buildParams then sends an empty string, and parse stores no "cid" in the
     * reply item.
     */
    public ChapterContentTask(long bookId, String contentSource, String cid, boolean forward) {
        super("content", AdCodes.CODE_GZIP_OK);
        this.bookId = bookId;
        this.cid = cid;
        this.contentSource = contentSource;
        this.forward = forward;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        // Capacity 1 because exactly one parameter is added.
        List<RequestParam<?>> requestParams = new ArrayList<RequestParam<?>>(1);
        JSONObject postData = new JSONObject();
        try {
            postData.put("gid", bookId);
            postData.put("ctsrc", contentSource);
            // A null cid becomes "" so the "cid" key is always present in the payload.
            postData.put("cid", cid == null ? "" : cid);
            // The direction is a string flag: "1" when reading forward, "0" otherwise.
            postData.put("dir", forward ? "1" : "0");
            if (this.fromAction != null) {
                postData.put("fromaction", this.fromAction);
            }
            if (this.readMode >= 0) {
                postData.put("readmode", this.readMode);
            }
            if (!TextUtils.isEmpty(this.autoBuy)) {
                postData.put("autobuy", this.autoBuy);
            }
            // TextUtils.isEmpty treats null as empty, so "trace_log" is sent only when the key
            // builder returns text; the builder is called a second time for the value.
            if (!TextUtils.isEmpty(NovelUtils.buildCacheKey())) {
                postData.put("trace_log", NovelUtils.buildCacheKey());
            }
            PayPreviewManager2 preview = PayPreviewManager2.getInstance();
            // This local shadows the field and holds the same value.
            String cid = this.cid;
            int needBuyInfo = 0;
            ContentValues values = preview.contentValues;
            // need_buy_info defaults to 0 and is replaced by the per-chapter entry in the shared
            // preview values when one exists. That entry must be an Integer; a value of any other
            // type throws ClassCastException, which the JSONException handler below does not
            // catch.
            if (values != null && values.get(cid) != null) {
                needBuyInfo = ((Integer) preview.contentValues.get(cid)).intValue();
            }
            postData.put("need_buy_info", needBuyInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (DEBUG) {
            StringUtils2.logJson(postData, StringUtils2.newBuilder("post data: "), "NovelChapterTask");
        }
        String paramString = postData.toString();
        // The whole payload travels as one string under "data".
        requestParams.add(new RequestParam<String>("data", paramString));
        return requestParams;
    }

    @Override
    public ResponseParser<ChapterInfo> createParser() {
        return this;
    }

    @Override
    public ChapterInfo parse(ApiResponse apiResponse, ResponseData responseData) {
        // A missing response or data section gives null, the same result as an empty item list.
        if (apiResponse == null || responseData == null) {
            return null;
        }
        ChapterInfo info = null;
        List<JSONObject> items = responseData.items;
        // Only the first item is read; any further items are ignored.
        if (items != null && items.size() > 0) {
            if (items.get(0) != null) {
                try {
                    // Writing the requested cid into the reply replaces any "cid" the server sent,
                    // so setDisplayText below receives the requested id. JSONObject.put with a
                    // null value removes the key, so a null cid leaves "cid" absent and optString
                    // returns "".
                    items.get(0).put("cid", this.cid);
                    NovelLog.logVerbose("NovelReaderPvUtils", "content response:" + items.get(0).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JSONObject content = items.get(0);
            // The numeric id as a decimal string, e.g. 12345 becomes "12345". It is never empty,
            // so the emptiness checks on it further down always pass.
            String bookId = String.valueOf(this.bookId);

            // A null first item leaves info null. The forward block is then skipped and null is
            // returned.
            if (content != null) {
                // optString returns "" for missing keys, so absent fields arrive as empty strings,
                // not nulls.
                info = new ChapterInfo(content.optString("title"), content.optString("content"),
                        content.optString("ctsrc"));
                info.setAdSourceType(content.optString("ad_source_type"));
                // Defaults apply when a key is missing or of the wrong type: encrypt "0", status
                // 100, freq 0, is_cdn false.
                info.setEncrypt(content.optString("encrypt", "0"));
                info.setStatus(content.optInt("status_code", 100));
                info.setFreq(content.optInt("freq", 0));
                info.setAutoBuyText(content.optString("ad_freq_type"));
                info.setAdFreq(content.optInt("ad_freq"));
                info.setCdn(content.optBoolean("is_cdn", false));
                info.setCdnUrl(content.optString("content_url"));
                info.setEvaShowTimes(content.optInt("expire_time"));
                info.setBookSaleAct(content.optString("preview_content_url"));
                info.setReward(content.optInt("show_autobuy_setting"));
                info.setAutobuy(content.optInt("autobuy"));
                info.setChapterId(content.optString("range"));
                info.setContentSummary(content.optString("buy_info"));
                info.bonusInfo = content.optString("bonus_info");
                String evaButtonInfo = content.optString("seven_days_free_info");
                // seven_days_free_info arrives as a JSON string. The raw string is kept as the
                // button icon and its is_7days_free flag as the shown state. If the string fails
                // to parse, neither setter runs and both keep their earlier values. An empty
                // string clears them.
                if (!TextUtils.isEmpty(evaButtonInfo)) {
                    try {
                        JSONObject jsonObject = new JSONObject(evaButtonInfo);
                        boolean isShow = jsonObject.optBoolean("is_7days_free");
                        info.setButtonIcon(evaButtonInfo);
                        info.setEvaShown(isShow);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    info.setButtonIcon(null);
                    info.setEvaShown(false);
                }
                info.setBookUrl(content.optString("interval_doc"));
                info.setAuthorName(content.optString("interval_btn_doc"));
                info.setPageNumber(content.optInt("public_status"));
                // Caches, under the text currently held as display text, whether public_status
                // equals 3. For example, public_status 3 stores true and 1 stores false. This
                // check runs before setDisplayText is called below.
                if (!TextUtils.isEmpty(info.getDisplayText())) {
                    String stateKey = info.getDisplayText();
                    boolean isPublic = info.getPageNumber() == 3;
                    HashMap<String, Boolean> stateMap = ContentStateCache.publicStateMap;
                    if (stateMap != null) {
                        stateMap.put(stateKey, isPublic);
                    }
                }
                info.setPermissionSource(content.optString("permission_source"));
                // Writes into the shared DEFAULT holder, so the value stays in place for later
                // chapters until another reply overwrites it.
                NovelPrefsHolder.DEFAULT.path = content.optString("membership");
                info.setDisplayText(content.optString("cid"));

                // interval_time falls back to -1 when absent.
                info.setIntervalTime(content.optInt("interval_time", -1));
                int fontLevel = content.optInt("font_level");
                // A negative level is clamped to 0, e.g. -2 becomes 0; a missing key also gives 0.
                // The same value is pushed to the global NovelUtils setting.
                if (fontLevel < 0) {
                    fontLevel = 0;
                }
                info.setFontLevel(fontLevel);
                NovelUtils.setFontLevel(fontLevel);
                // 保存cid到permission的映射关系
                ChapterTailAdData pvUtils = ChapterTailAdData.getInstance();
                String permCid = info.chapterId;
                String permission = info.previewUrl;
                // A mapping is recorded only when the map exists and both the chapter id and the
                // permission text are non-empty.
                if (pvUtils.permissionByCid != null && !TextUtils.isEmpty(permCid) && !TextUtils.isEmpty(permission)) {
                    NovelLog.logDebug("NovelReaderPvUtils",
                            "putPermSource cid = " + permCid + ", permission = " + permission);
                    pvUtils.permissionByCid.put(permCid, permission);
                }
                // This log runs even when no mapping was stored above.
                NovelLog.logVerbose("NovelReaderPvUtils", StringUtils2.newBuilder(
                        "put cid2permission: cid = ").append(info.chapterId).append(", permsource = ")
                        .append(info.previewUrl).toString());

                // 解析包月广告文案
                JSONObject monthlyData = content.optJSONObject("ad_monthly_data");
                // When the object is absent, none of the three setters run and the info keeps its
                // defaults.
                if (monthlyData != null) {
                    info.setIntroduction(monthlyData.optString("title"));
                    info.setNextChapterUrl(monthlyData.optString("desc"));
                    info.setChapterTitle(monthlyData.optString("btn_txt"));
                }
                //缓存线上配置的阅读激励文字数据
                JSONObject jliInfo = content.optJSONObject("reward_info");
                // The raw JSON text is stored and replaces whatever an earlier chapter saved.
                if (jliInfo != null) {
                    NovelSpHelper.get("NOVEL_SP_READER").putString("key_legal_content_jili_text_data", jliInfo.toString());
                }
                // 解析TTS激励信息
                JSONObject giftThanksJson = content.optJSONObject("tts_reward_info");
                // This is the cid set as display text above, so it keys the reward map by chapter.
                String displayText = info.getDisplayText();
                Service2 service = null;
                // When the object is absent, service stays null and the map is still written with
                // null for this chapter, replacing any earlier entry.
                if (giftThanksJson != null) {
                    service = new Service2();
                    service.title = giftThanksJson.optString("title");
                    service.notimeTitle = giftThanksJson.optString("notime_title");
                    service.content = giftThanksJson.optString("content");
                    service.noVipBtn = giftThanksJson.optString("no_vip_btn");
                    service.vipBtn = giftThanksJson.optString("vip_btn");
                    giftThanksJson.optString("close_btn");
                    giftThanksJson.optString("no_materiel_toast");
                    service.repopupSoundTip = giftThanksJson.optString("repopup_sound_tip");
                    giftThanksJson.optString("vip_schema");
                    try {
                        // A missing reward_num gives "", which makes parseLong throw. That is
                        // caught and logged, and rewardNum is left unassigned.
                        service.rewardNum = Long.parseLong(giftThanksJson.optString("reward_num"));
                    } catch (Exception e) {
                        NovelLog.logException(e);
                    }
                    try {
                        String retryNumStr = giftThanksJson.optString("retry_num");
                        service.retryNum = Integer.parseInt(retryNumStr);
                        Integer.parseInt(retryNumStr);
                    } catch (Exception e) {
                        NovelLog.logException(e);
                    }
                }
                Map<String, Service2> rewardInfoMap = ServiceRegistry.services;
                // Written only when the registry map exists and the chapter key is non-empty.
                if (rewardInfoMap != null && !TextUtils.isEmpty(displayText)) {
                    rewardInfoMap.put(displayText, service);
                }
                // 解析TTS多角色数据
                JSONObject ttsMultiRolesJson = content.optJSONObject("tts_multiroles_info");
                MultiRoleInfo multiRoleInfo = null;
                String plugin = info.getDisplayText();
                if (ttsMultiRolesJson != null) {
                    multiRoleInfo = new MultiRoleInfo();
                    String supportMultiRole = ttsMultiRolesJson.optString("support_multiroles");
                    // Only the exact string "1" enables multi-role data; any other value, such as
                    // "0" or "true", stores null for this chapter.
                    boolean isSupport = "1".equals(supportMultiRole);
                    if (isSupport) {
                        multiRoleInfo.supportMultiroles = isSupport;

                        JSONObject vipPopup = ttsMultiRolesJson.optJSONObject("rewardad_vip_popup");
                        if (vipPopup != null) {
                            multiRoleInfo.rewardVipTitle = vipPopup.optString("title");
                            multiRoleInfo.rewardVipDesc = vipPopup.optString("desc");
                            multiRoleInfo.rewardBtn = vipPopup.optString("reward_btn");
                            multiRoleInfo.rewardVipBtn = vipPopup.optString("vip_btn");
                        }
                        JSONObject vipPopup2 = ttsMultiRolesJson.optJSONObject("vip_popup");
                        if (vipPopup2 != null) {
                            multiRoleInfo.vipTitle = vipPopup2.optString("title");
                            multiRoleInfo.vipDesc = vipPopup2.optString("desc");
                            multiRoleInfo.vipBtn = vipPopup2.optString("vip_btn");
                        }
                        ttsMultiRolesJson.optString("vip_schema");
                        try {
                            // The free count goes into preferences only when it parses; on failure
                            // neither the field nor the preference changes.
                            multiRoleInfo.freeTotal = Long.parseLong(ttsMultiRolesJson.optString("free_num"));
                            NovelSpHelper.get("NOVEL_SP_READER").putLong("key_tts_multi_free_total_left_time", multiRoleInfo.freeTotal);
                        } catch (Exception e) {
                            NovelLog.logException(e);
                        }
                        try {
                            multiRoleInfo.rewardTotal = Long.parseLong(ttsMultiRolesJson.optString("reward_num"));
                            NovelSpHelper.get("NOVEL_SP_READER").putLong("key_tts_multi_reward_total_left_time", multiRoleInfo.rewardTotal);
                        } catch (Exception e) {
                            NovelLog.logException(e);
                        }
                        try {
                            String retryNumStr = ttsMultiRolesJson.optString("retry_num");
                            multiRoleInfo.retryNum = Integer.parseInt(retryNumStr);
                            Integer.parseInt(retryNumStr);
                        } catch (Exception e) {
                            NovelLog.logException(e);
                        }
                    } else {
                        // Unsupported chapters are stored as null so an older entry for the same
                        // key is replaced.
                        multiRoleInfo = null;
                    }
                }
                Map<String, MultiRoleInfo> multiRoleMap = PluginRegistry.plugins;
                // Uses the same cid key and the same guards as the reward map.
                if (multiRoleMap != null && !TextUtils.isEmpty(plugin)) {
                    multiRoleMap.put(plugin, multiRoleInfo);
                }
                // 解析打赏感谢文案
                String rewardTips = content.optString("reward_thanks");
                if (!TextUtils.isEmpty(rewardTips)) {
                    // The key joins a fixed prefix with the catalog update time, so each update
                    // time gets its own entry. The text is padded with nine spaces on each side.
                    NovelSpHelper.get("NOVEL_SP_READER").putString(
                            StringUtils2.newBuilder("key_gift_reward_thanks_content").append(
                                    NovelUtils.getCatalogUpdateTime()).toString(),
                            "         " + rewardTips + "         ");
                }
                // 解析弹幕评论开关配置
                try {
                    // Each switch is true only when the reply holds exactly 1; 0, another number
                    // or a missing key stores false.
                    NovelSpHelper.get("NOVEL_SP_HUDONG").putBoolean(
                            "KEY_DANMU_ONLINE",
                            content.optInt("bullet_screen_is_open") == 1);
                    NovelSpHelper.get("NOVEL_SP_HUDONG").putBoolean(
                            "KEY_COMMENT_ONLINE",
                            content.optInt("comment_is_open") == 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 会员信息
                JSONObject membershipInfo = content.optJSONObject("membershipInfo");
                // A missing isVip or curVipSource gives 0 and overwrites the shared holder's
                // fields.
                if (membershipInfo != null) {
                    NovelPrefsHolder.DEFAULT.isVip = membershipInfo.optInt("isVip");
                    NovelPrefsHolder.DEFAULT.status = membershipInfo.optInt("curVipSource");
                }

                // TTS禁用策略数据处理
                JSONObject ttsInfo = content.optJSONObject("tts_info");
                // The TTS forbid state is merged into one JSON blob kept under key_book_data,
                // keyed by book id. For example, with stored {"7":{"gid":"7"}} and bookId "7", the
                // "7" object gets the new fields while other books' entries stay as they are.
                if (ttsInfo != null) {
                    String ttsIsForbid = ttsInfo.optString("is_forbid");
                    String forbidText = ttsInfo.optString("text");
                    if (!TextUtils.isEmpty(bookId)) {
                        // 保存TTS禁用的信息
                        NovelSpHelper bookDataSp = NovelSpHelper.get("NOVEL_SP_BOOK_DATA");
                        String jsonStr = "";
                        SharedPreferences preferences = bookDataSp.preferences;
                        // Without loaded preferences the merge starts from an empty root.
                        if (preferences != null) {
                            jsonStr = preferences.getString("key_book_data", "");
                        }
                        try {
                            JSONObject jsonObjectRoot = null;
                            // Stored text that does not parse throws to the outer handler, so
                            // nothing is written back for this reply.
                            if (!TextUtils.isEmpty(jsonStr)) {
                                jsonObjectRoot = new JSONObject(jsonStr);
                            }
                            if (jsonObjectRoot == null) {
                                jsonObjectRoot = new JSONObject();
                            }
                            JSONObject sessionObj = jsonObjectRoot.optJSONObject(bookId);
                            // An error while filling the entry is only logged; the fields already
                            // put are still saved.
                            try {
                                if (sessionObj == null) {
                                    sessionObj = new JSONObject();
                                }
                                if (!TextUtils.isEmpty(bookId)) {
                                    sessionObj.put("gid", bookId);
                                }
                                // Empty values are skipped, so an earlier is_forbid_tts or
                                // forbid_tts_text for the book remains.
                                if (!TextUtils.isEmpty(ttsIsForbid)) {
                                    sessionObj.put("is_forbid_tts", ttsIsForbid);
                                }
                                if (!TextUtils.isEmpty(forbidText)) {
                                    sessionObj.put("forbid_tts_text", forbidText);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The whole root is written back, so all books' entries are saved
                            // again together.
                            jsonObjectRoot.put(bookId, sessionObj);
                            NovelSpHelper.get("NOVEL_SP_BOOK_DATA").putString("key_book_data", jsonObjectRoot.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The buy hint is read only for forward reads and only when a ChapterInfo was built.
            if (this.forward && info != null) {
                ResponseData response = apiResponse.getResponseData("novel", "chapter");
                if (response != null) {
                    List<JSONObject> chapterList = response.items;
                    if (chapterList != null && chapterList.size() > 0) {
                        // The hint comes from the first item of the separate "novel"/"chapter"
                        // section; an empty or missing section leaves it unset.
                        info.setBuyHint(FeedConfig.parseJson(chapterList.get(0)));
                    }
                }
            }
            return info;
        }
        // Reached when the reply has no items.
        return null;
    }
}
