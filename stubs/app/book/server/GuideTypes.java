/*
 * Replacement for the novel API server (stand-in, not the real service): the types of part
 * "novel ads and guides". "ad" answers the reader's chapter ad request (AdRequest) with one plain
 * placeholder ad in the "afd" form the reader parses (ChapterTailAdData/ComposeAdResponse): a small
 * text ad with no image and no download. "piratedcontentextra" answers the lite reader's chapter
 * extra (NovelAdResponse): an ad page every 3 pages, no operate banner picture, no cloud voices.
 * "buy" of the ad-free goods (membership_goods 5: the ad-free offer's purchase, AdLoader.requestReaderAd)
 * answers unpaid (status "-1"); every other purchase goes to the type as registered before.
 * "bookfree" (BookFreeRequest) answers no free reading for the book (no items) and the reading tasks
 * of the reader's reward tip ("act2018", as ReadRewardManager reads it): 10 minutes a day, 2 hours a week.
 */
package app.book.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GuideTypes {
    private GuideTypes() {
    }

    public static void register(NovelApiServer server) {
        final NovelApiHandler buy = server.handler("buy");
        server.register("buy", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                JSONObject query = request.dataJson();
                if (query.optInt("membership_goods") != 5 && buy != null) {
                    return buy.handle(request);
                }
                return new JSONObject().put("data", new JSONObject().put("status", "-1")
                        .put("source", query.optString("source")).put("gid", query.optString("gid")));
            }
        });
        server.register("ad", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                JSONObject info = new JSONObject()
                        .put("style", "small")
                        .put("title", "Placeholder ad")
                        .put("name", "Sponsor")
                        .put("jumpurl", "");
                JSONObject adInfo = new JSONObject()
                        .put("extra", new JSONArray().put(new JSONObject().put("extraParam", "").put("v", "")))
                        .put("material", new JSONArray().put(new JSONObject().put("info", new JSONArray().put(info))));
                JSONObject afd = new JSONObject().put("ad", new JSONArray()
                        .put(new JSONObject().put("adInfo", new JSONArray().put(adInfo))));
                JSONObject item = new JSONObject().put("ad_type_new", 1).put("afd", afd);
                return new JSONObject().put("items", new JSONArray().put(item));
            }
        });
        server.register("bookfree", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                JSONObject widget = new JSONObject().put("dayReadTime", 0).put("weekReadTime", 0)
                        .put("taskUngetCount", 0).put("url", "")
                        .put("tasks", new JSONArray()
                                .put(new JSONObject().put("type", "day").put("status", 0).put("needReadTime", 600).put("taskId", "day600"))
                                .put(new JSONObject().put("type", "week").put("status", 0).put("needReadTime", 7200).put("taskId", "week7200")));
                return new JSONObject().put("items", new JSONArray())
                        .put("act2018", new JSONObject().put("actStatus", 1).put("readerWidget", widget));
            }
        });
        server.register("piratedcontentextra", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                JSONObject banner = new JSONObject().put("ad_freq", 3).put("ad_freq_type", "page")
                        .put("top_banner_pic", "").put("top_go_url", "")
                        .put("bottom_banner_pic", "").put("bottom_go_url", "");
                JSONObject tts = new JSONObject().put("cloud_tts_on", 0).put("freq_type", "").put("freq", 0);
                JSONObject dataset = new JSONObject().put("gid", request.params.get("gid")).put("provider", "")
                        .put("description", "").put("adbanner", banner).put("ttsad", tts);
                return new JSONObject().put("dataset", dataset);
            }
        });
    }
}
