/*
 * Replacement for the novel API server (stand-in, not the real service): the types of part
 * "listen and danmaku". Bullet comments (danmu) are kept per book chapter in memory while the
 * server runs:
 *  - "danmusend" {"gid","cid","si","ei","text"}: a signed-in user puts a comment (at most 20
 *    characters) on a shipped book's chapter at the offsets si..ei; the reply's one item is the stored comment.
 *  - "variouscommentslist" {"gid","cid","needType":{"peldatix":{"need":"1"}},
 *    "posInfo":{"appPageIndex":[{"pn","si","ei"}]}}: the comments of each asked page (the ones whose
 *    start lies in the page's si..ei), in the "peldaTix" block as CommentListRequest reads it,
 *    keyed by "pn_si_ei".
 *  - "content" (the reader part's chapter text) gets each chapter's listening reward offer as
 *    ChapterContentTask reads it: "tts_reward_info" (texts of the free-listening dialog, reward_num
 *    = the seconds one reward video unlocks, retry_num). Listening asks for the video once the
 *    unlocked time has run out; members (the app's own state) are not asked. Also the danmu
 *    switch "bullet_screen_is_open" = 1 (the reader offers its danmu send view).
 *  - "rewardad" (the reward video the offer's "watch a video" asks for, RewardAdTask): one plain
 *    placeholder video ad in the "ad_info" form RewardAdTask parses; its video material's url is
 *    played by the video player stand-in, no video file is served.
 */
package app.book.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ListenTypes {
    /** Longest comment the input dialog lets through ("/20"). */
    static final int MAX_TEXT = 20;
    /** Seconds of listening one reward video unlocks. */
    static final int REWARD_SECONDS = 1800;
    /** Hints the input box picks from. */
    static final String[] INPUT_HINTS = {"说点什么吧", "发条弹幕，和书友一起读"};

    /** gid + "/" + cid -> the chapter's comments in the order they came. */
    private final Map<String, List<JSONObject>> comments = new HashMap<>();
    private long nextId = 1;

    private ListenTypes() {
    }

    public static void register(NovelApiServer server) {
        final NovelApiHandler content = server.handler("content");
        if (content != null) {
            server.register("content", new NovelApiHandler() {
                @Override
                public JSONObject handle(NovelApiRequest request) throws JSONException {
                    JSONObject block = content.handle(request);
                    JSONArray items = block.optJSONArray("items");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        items.getJSONObject(i).put("tts_reward_info", rewardInfo())
                                .put("bullet_screen_is_open", 1);
                    }
                    return block;
                }
            });
        }
        server.register("rewardad", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                return rewardAd();
            }
        });
        final ListenTypes danmu = new ListenTypes();
        server.register("danmusend", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                return danmu.send(request.data, request.user, request.dataJson());
            }
        });
        server.register("variouscommentslist", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                return danmu.list(request.user, request.dataJson());
            }
        });
    }

    /** The listening reward offer of a chapter, under the names ChapterContentTask reads. */
    static JSONObject rewardInfo() throws JSONException {
        return new JSONObject()
                .put("title", "看视频，免费听书" + REWARD_SECONDS / 60 + "分钟")
                .put("notime_title", "免费听书时长已用完")
                .put("content", "观看一段视频，即可继续免费收听")
                .put("no_vip_btn", "看视频免费听")
                .put("vip_btn", "开通会员，畅听无广告")
                .put("close_btn", "关闭")
                .put("no_materiel_toast", "暂无视频，请稍后再试")
                .put("repopup_sound_tip", "免费听书时长已用完，观看视频可继续收听")
                .put("vip_schema", "")
                .put("reward_num", String.valueOf(REWARD_SECONDS))
                .put("retry_num", "3");
    }

    /** One placeholder reward video, as RewardAdTask reads it (the info comes as a string). */
    static JSONObject rewardAd() throws JSONException {
        JSONObject content = new JSONObject()
                .put("meta", new JSONObject().put("value", ""))
                .put("slot", new JSONObject().put("channel", "").put("placement", "").put("app_id", ""))
                .put("detail", new JSONObject().put("title", "Placeholder video").put("judge_time", 5).put("jump_flag", "1"))
                .put("material", new JSONObject().put("type", "video").put("url", "file:///android_asset/reward.mp4"));
        JSONObject material = new JSONObject().put("info", new JSONArray()
                .put(new JSONObject().put("style", "video").put("title", "Placeholder video").put("content", content)));
        JSONObject info = new JSONObject()
                .put("id", "reward-placeholder")
                .put("extra", new JSONArray().put(new JSONObject().put("k", "extraParam").put("v", "")))
                .put("material", new JSONArray().put(material));
        JSONObject adInfo = new JSONObject()
                .put("info", info.toString())
                .put("extra", new JSONObject().put("video_judge_time", 5).toString())
                .put("close_time", 0);
        JSONObject item = new JSONObject().put("video_sound", 1).put("ad_info", new JSONArray().put(adInfo));
        return new JSONObject().put("items", new JSONArray().put(item));
    }

    synchronized JSONObject send(NovelBookData data, String user, JSONObject query) throws JSONException {
        String gid = query.optString("gid");
        String cid = query.optString("cid");
        String text = query.optString("text").trim();
        int si = query.optInt("si");
        int ei = query.optInt("ei");
        if (user == null || "guest".equals(user)) {
            throw new IllegalStateException("login required");
        }
        if (data.book(gid) == null) {
            throw new IllegalArgumentException("unknown book " + gid);
        }
        if (cid.isEmpty() || text.isEmpty() || text.length() > MAX_TEXT || si > ei) {
            throw new IllegalArgumentException("bad comment");
        }
        JSONObject comment = new JSONObject()
                .put("rId", String.valueOf(nextId++))
                .put("tId", gid + "_" + cid)
                .put("uid", user)
                .put("text", text)
                .put("si", si)
                .put("ei", ei)
                .put("showType", "0")
                .put("speed", 1)
                .put("time", String.valueOf(System.currentTimeMillis() / 1000));
        String key = gid + "/" + cid;
        List<JSONObject> list = comments.get(key);
        if (list == null) {
            list = new ArrayList<>();
            comments.put(key, list);
        }
        list.add(comment);
        return new JSONObject().put("items", new JSONArray().put(comment));
    }

    synchronized JSONObject list(String user, JSONObject query) throws JSONException {
        JSONObject item = new JSONObject();
        JSONObject need = query.optJSONObject("needType");
        JSONObject peldatix = need == null ? null : need.optJSONObject("peldatix");
        if (peldatix != null && "1".equals(peldatix.optString("need"))) {
            List<JSONObject> chapter = comments.get(query.optString("gid") + "/" + query.optString("cid"));
            JSONObject userData = new JSONObject();
            JSONObject posInfo = query.optJSONObject("posInfo");
            JSONArray pages = posInfo == null ? null : posInfo.optJSONArray("appPageIndex");
            for (int i = 0; pages != null && i < pages.length(); i++) {
                JSONObject page = pages.optJSONObject(i);
                if (page == null) {
                    continue;
                }
                int si = page.optInt("si");
                int ei = page.optInt("ei");
                JSONArray dataList = new JSONArray();
                for (int j = 0; chapter != null && j < chapter.size(); j++) {
                    JSONObject comment = chapter.get(j);
                    int start = comment.getInt("si");
                    if (start >= si && start <= ei) {
                        dataList.put(new JSONObject(comment.toString())
                                .put("self", comment.getString("uid").equals(user) ? "1" : "0"));
                    }
                }
                if (dataList.length() > 0) {
                    userData.put(page.optString("pn") + "_" + si + "_" + ei,
                            new JSONObject().put("dataList", dataList));
                }
            }
            item.put("peldaTix", new JSONObject()
                    .put("inputBtnData", new JSONArray(INPUT_HINTS))
                    .put("initData", new JSONArray())
                    .put("operateData", new JSONArray())
                    .put("userData", userData));
        }
        return new JSONObject().put("items", new JSONArray().put(item));
    }
}
