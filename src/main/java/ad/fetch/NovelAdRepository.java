/*
 * Caches ads for a novel reader and fetches new ones from several server endpoints. preload is the
 * entry point: guarded by the shared loading flag and the size of adStack, it either posts a JSON
 * payload to the "piratedad" endpoint through loadPirateAds, whose handler turns the response into
 * AdConfig2 objects pushed onto adStack, or runs an AdRequest task through loadDirect. The
 * reward-ad loaders build a payload from the catalog update time, some adding an extra_info
 * page_type, and hand the result to a task callback. Ad records are also kept in two concurrent
 * maps, one keyed by title and one by title plus status. All state is static, so INSTANCE and any
 * other instance share it, and clear resets the ad state.
 */
package ad.fetch;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelUtils;
import ad.response.AdConfig2;
import app.novel.reader.ad.model.AdItemParser;
import app.novel.reader.ad.response.AdResponse;
import ad.response.ComposeAdResponse;
import ad.response.MarkMoreMenu;
import app.novel.ad.AdAuthHelper;
import app.novel.reader.ad.fetch.source.SourceAd;
import app.novel.reader.ad.fetch.source.SourceItem;
import app.novel.reader.ad.repository.response.SourceResult;
import app.novel.task.AdRequest;
import app.novel.task.RewardAdTask;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.reader.BookInfo;
import app.novel.detail.NovelLog;
import app.data.model.FeatureFlags;
import app.ad.inner.loader.download.ImageDownloader2;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.download.control.DetailViewBinder;
import app.ad.inner.union.ubc.UnionFlowHelper;

public final class NovelAdRepository {

    private static final String TAG = "NovelAdRepository";

    /**
     * Number of ads requested, and the stack size preload treats as enough, in TTS mode; any other
     * mode uses 1.
     */
    private static final int TTS_PIRATE_PRELOAD_COUNT = 3;

    /**
     * Position id given to beginFlow2 by every loader, so each request's flow is reported under
     * the same position.
     */
    private static final String REWARD_POSITION_ID = "932";

    public static final NovelAdRepository INSTANCE = new NovelAdRepository();

    /**
     * Set by preload before a request starts and reset by clear; while it is true, preload returns
     * at once, so only one load runs at a time.
     */
    public static volatile boolean loading = false;
    /**
     * loadPirateAds pushes each valid ad in response order, so the last ad of a response ends up
     * on top.
     */
    public static Stack<AdConfig2> adStack = new Stack<>();
    /**
     * Keyed by title + "-" + status, e.g. title "A" with status 100 gives "A-100"; filled by
     * cacheAdByTitleAndStatus and read by getAdByTitleAndStatus, removeAd and findAd.
     */
    public static ConcurrentHashMap<String, AdRecord> adsByKey = new ConcurrentHashMap<>();
    /**
     * Keyed by title alone, so a later record with the same title replaces the earlier one.
     */
    public static ConcurrentHashMap<String, AdRecord> adsByTitle = new ConcurrentHashMap<>();
    /**
     * Read when loadPirateAds builds its payload, so a change only affects requests started
     * afterwards.
     */
    public static String query = "";
    /**
     * Passed to buildReportPayload by loadDirect.
     */
    public static String positionCode = "";
    public static NovelContext novelContext;

    public final void setNovelContext(NovelContext novelContext) {
        this.novelContext = novelContext;
    }

    public final NovelContext getNovelContext() {
        return this.novelContext;
    }

    public final void setQuery(String str) {
        this.query = str;
    }

    /**
     * A TTS caller asks for three ads, any other for one; a showIndex of 1 always passes preload's
     * showIndex check.
     */
    public final void setPositionAndPreload(boolean isTts, String position) {
        NovelAdRepository.positionCode = position;
        preload(isTts, isTts ? TTS_PIRATE_PRELOAD_COUNT : 1, 1);
    }

    /**
     * Resetting loading here keeps a later preload from being blocked by a request whose result
     * never arrived.
     */
    public final void clear() {
        adStack.clear();
        adsByKey.clear();
        adsByTitle.clear();
        novelContext = null;
        loading = false;
        NovelLog.log("noveladrepository clear");
    }

    // Skips while a load is running or when the stack already holds enough ads.
    public final void preload(boolean isTts, int preloadCount, int showIndex) {
        if (loading) return;
        // A zero or negative showIndex means nothing is to be shown, so nothing is fetched.
        if (showIndex <= 0) return;
        // E.g. with preloadCount 3, two stacked ads still trigger a load while three stop it; an
        // empty stack always proceeds.
        if (!adStack.isEmpty() && adStack.size() >= preloadCount) return;

        // Set before the request is issued so a second call made while it is in flight returns at
        // the first check.
        loading = true;
        if (isTts) {
            NovelAdHelper.reportReaderEvent("preloading");
        } else {
            NovelAdHelper.reportReaderEvent("preloading");
        }

        // TTS mode uses the piratedad endpoint with the requested count; the other mode calls
        // loadDirect, which takes no count.
        if (isTts) {
            loadPirateAds(preloadCount, new AdSuccessCallback(this, isTts, preloadCount, showIndex),
                    new AdRetryTask(this, isTts, preloadCount, showIndex));
        } else {
            loadDirect(new AdFailureCallback(this, isTts, preloadCount, showIndex),
                    new DelayedRetryTask(this, isTts, preloadCount, showIndex));
        }
    }

    /**
     * Builds the "novel" section of the payload, posts it, and converts each returned item into an
     * AdConfig2; successCallback gets the first accepted ad, while errorCallback is called when
     * none is accepted or, through PiratedAdListener, when the request fails.
     */
    public final void loadPirateAds(int count, final ResultCallback<AdConfig2> successCallback, final AdLoadListener2 errorCallback) {
        final UnionFlowHelper flow = CursorCloser.getInstance().beginFlow2(REWARD_POSITION_ID);
        int viewCode = AdCodes.CODE_VIEW_START;
        // Captured once so the payload and the request use the same query value.
        final String currentQuery = query;
        JSONObject params = null;
        try {
            // A JSONException leaves params null or partly filled, and the request below is still
            // posted with it.
            params = new JSONObject(NovelForceAdUtils.buildReportPayload(""));
            JSONObject novel = params.optJSONObject("novel");
            novel.put("query", currentQuery);
            novel.put("adbanner_num", count);
            BookInfo bookInfo = app.reader.data.ReaderRepositoryHolder.repository.bookInfo;
            if (bookInfo != null) {
                boolean hijacked = bookInfo.hijack;
                String key = "gid";
                String value;
                // Hijacked books are reported by author and query instead of the group id.
                if (hijacked) {
                    novel.put("gid", "");
                    novel.put("author", bookInfo.author);
                    novel.put("query", bookInfo.query);
                    // For a hijacked book the payload gets gid "", the book's author and query,
                    // and fromaction "hijack"; otherwise gid is the book's gid as a string, e.g.
                    // 42 becomes "42".
                    key = "fromaction";
                    value = "hijack";
                } else {
                    value = String.valueOf(bookInfo.gid);
                }
                novel.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response body is deserialized as SourceResult and handed to the anonymous callback.
        AdAuthHelper.postJsonRequest("piratedad", viewCode, params,
            SourceResult.class,
            new ResultCallback() {
                @Override
                public void onResult(Object o) {
                    SourceResult fetchAdResult = (SourceResult) o;
                    ArrayList<AdConfig2> adConfigs = new ArrayList<>();
                    if (fetchAdResult != null) {
                        // Each item yields at most one AdConfig2, and only if it passes both
                        // checks below.
                        for (SourceItem sourceItem : fetchAdResult.items) {
                            AdConfig2 adConfig2 = new AdConfig2();
                            adConfig2.type = 1;
                            FeatureFlags flags = null;
                            List<SourceAd> responses;
                            ComposeAdResponse composeAd;
                            // An item that is null or has no responses gets a null afd, leaving
                            // the decision to isEligible.
                            if (sourceItem != null && (responses = sourceItem.responses) != null && responses.size() != 0) {
                                composeAd = new ComposeAdResponse();
                                List<MarkMoreMenu> ads = composeAd.ads = new ArrayList<>();
                                List<SourceAd> sourceAds = sourceItem.responses;
                                AdResponse adResponse;
                                if (sourceAds != null && sourceAds.size() != 0) {
                                    adResponse = new AdResponse();
                                    String extra = sourceItem.extra;
                                    String label = sourceItem.label;
                                    adResponse.items = new ArrayList<>();
                                    // Every SourceAd of the item becomes one parsed entry of a
                                    // single AdResponse.
                                    for (SourceAd sourceAd : sourceItem.responses) {
                                        adResponse.items.add(AdItemParser.parse(sourceAd));
                                    }
                                } else {
                                    adResponse = null;
                                }
                                // The response is the single ad of the item's one ad group.
                                MarkMoreMenu group = new MarkMoreMenu();
                                group.adInfos = new ArrayList<>();
                                group.adInfos.add(adResponse);
                                ads.add(group);
                            } else {
                                composeAd = null;
                            }
                            adConfig2.afd = composeAd;
                            // Marks the ad as coming from the piratedad endpoint.
                            adConfig2.pirate = true;
                            if (adConfig2.isEligible()) {
                                SourceResult.Flags resultFlags = fetchAdResult.flags;
                                // Flags are read from the response as a whole, so every ad of one
                                // response gets an equal set; without them flags stays null.
                                if (resultFlags != null) {
                                    flags = new FeatureFlags();
                                    SourceResult.Countdown countdown = resultFlags.countdown;
                                    if (countdown != null) {
                                        // A switch counts as enabled only for the exact string
                                        // "on"; anything else, including null, disables it.
                                        flags.allowSync = "on".equals(countdown.query);
                                        // Seconds are stored as milliseconds, e.g. a countdown of
                                        // 5 gives 5000.
                                        flags.retryCount = resultFlags.countdown.seconds * 1000;
                                    }
                                    SourceResult.Toggle toggle = resultFlags.toggle;
                                    if (toggle != null) {
                                        flags.compact = "on".equals(toggle.query);
                                    }
                                    SourceResult.Visibility visibility = resultFlags.visibility;
                                    if (visibility != null) {
                                        flags.showBadge = "on".equals(visibility.query);
                                    }
                                    SourceResult.Marker marker = resultFlags.marker;
                                    if (marker != null) {
                                        flags.rewardOn = "on".equals(marker.query);
                                    }
                                }
                                adConfig2.flags = flags;
                                // An ad must pass both isEligible and processAds before it is cached
                                // or returned.
                                if (DetailViewBinder.processAds(adConfig2)) {
                                    adConfigs.add(adConfig2);
                                }
                            }
                        }
                    }
                    // E.g. ads A, B, C are pushed with C on top, while successCallback receives A.
                    if (!adConfigs.isEmpty()) {
                        Iterator<AdConfig2> it = adConfigs.iterator();
                        while (it.hasNext()) {
                            NovelAdRepository.adStack.push(it.next());
                        }
                        NovelLog.logDebug(TAG, "loadPirateAdFromServer success:" + adConfigs.size());
                        successCallback.onResult(adConfigs.get(0));
                    } else {
                        NovelLog.logDebug(TAG, "loadPirateAdFromServer error: ad data is not valid");
                        errorCallback.onFailed();
                    }
                    // Reported after either branch, so the flow timing and the reader event are
                    // sent whether or not an ad was accepted.
                    NovelAdHelper.reportEncodeRequestTime(flow);
                    NovelAdHelper.reportReaderEvent("adsuccess");
                }
            }, new PiratedAdListener(this, errorCallback, flow));
    }

    /**
     * Warms the image cache with every non-empty tracking URL and with the first ad item's image.
     */
    public final void cacheAdImages(AdConfig2 adConfig) {
        for (String trackingUrl : adConfig.getTrackingUrls()) {
            if (!TextUtils.isEmpty(trackingUrl)) {
                ImageDownloader2.getInstance().cacheImage(trackingUrl);
            }
        }
        adConfig.getTrackingUrls();
        String coverUrl = adConfig.getFirstAdItem().image;
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageDownloader2.getInstance().cacheImage(coverUrl);
        }
    }

    /**
     * Records with a null or empty title are ignored rather than stored under an empty key.
     */
    public final void cacheAd(AdRecord adRecord) {
        if (adRecord == null) return;
        if (!TextUtils.isEmpty(adRecord.title)) {
            adsByTitle.put(adRecord.title, adRecord);
        }
    }

    /**
     * Lets one title hold a separate record per status, since the status is part of the key.
     */
    public final void cacheAdByTitleAndStatus(AdRecord adRecord) {
        if (adRecord == null) return;
        if (!TextUtils.isEmpty(adRecord.title)) {
            adsByKey.put(adRecord.title + "-" + adRecord.status, adRecord);
        }
    }

    public final AdRecord getAdByTitle(String str) {
        if (str == null || TextUtils.isEmpty(str)) return null;
        return adsByTitle.get(str);
    }

    /**
     * Builds the lookup key the same way cacheAdByTitleAndStatus builds it, so both must keep the
     * title-dash-status format.
     */
    public final AdRecord getAdByTitleAndStatus(String str, int i) {
        if (TextUtils.isEmpty(str)) return null;
        return adsByKey.get(str + "-" + i);
    }

    /**
     * Scans adsByKey values linearly and returns the first record whose title and content both
     * match; ConcurrentHashMap has no defined iteration order, so when several records match,
     * which one is returned is not fixed.
     */
    public final AdRecord findAd(String str, String str2) {
        AdRecord adRecord = null;
        if (str == null || TextUtils.isEmpty(str)) return null;
        if (str2 == null || TextUtils.isEmpty(str2)) return null;
        Iterator<Map.Entry<String, AdRecord>> it = this.adsByKey.entrySet().iterator();
        while (true) {
            if (it.hasNext()) {
                AdRecord value = it.next().getValue();
                if (str.equals(value.title) && str2.equals(value.content)) {
                    adRecord = value;
                    break;
                }
            } else {
                break;
            }
        }
        return adRecord;
    }

    /**
     * Returns the content of the record cached by title, or null when the title is empty or not
     * cached.
     */
    public final String getValue(String str) {
        if (str == null || TextUtils.isEmpty(str)) return null;
        AdRecord adByTitle = getAdByTitle(str);
        if (adByTitle == null) return null;
        return adByTitle.content;
    }

    /** Chapters (book id + "-" + page index) whose content came with the normal status 100. */
    public static java.util.Set<String> normalChapters = java.util.Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * Stored as book id + "-" + index, e.g. book "b1" page 4 gives "b1-4".
     */
    public final void recordStatus(String bookId, int index) {
        normalChapters.add(bookId + "-" + index);
    }

    /**
     * Removes the entry from adsByKey only; a record under the same title in adsByTitle stays.
     */
    public final void removeAd(String str, int i) {
        if (TextUtils.isEmpty(str)) return;
        adsByKey.remove(str + "-" + i);
    }

    /**
     * The callback is attached before execute; if execute returns false, the failure listener is
     * called directly and the handler is not involved.
     */
    public final void loadDirect(ResultCallback<AdConfig2> resultCallback, AdLoadListener2 adLoadListener2) {
        NovelBaseTask novelBaseTask = new AdRequest(NovelForceAdUtils.buildReportPayload(positionCode));
        UnionFlowHelper flowHelper = CursorCloser.getInstance().beginFlow2(REWARD_POSITION_ID);
        novelBaseTask.callback = new AdLoadHandler2(this, adLoadListener2, flowHelper, resultCallback);
        if (!novelBaseTask.execute()) {
            adLoadListener2.onFailed();
        }
    }

    public final void loadRewardAd(ResultCallback resultCallback, AdLoadListener2 adLoadListener2) {
        // The payload is built from the catalog update time instead of a position code.
        NovelBaseTask novelBaseTask = new RewardAdTask(NovelForceAdUtils.buildReportPayload("" + String.valueOf(NovelUtils.getCatalogUpdateTime())));
        UnionFlowHelper flowHelper = CursorCloser.getInstance().beginFlow2(REWARD_POSITION_ID);
        novelBaseTask.callback = new AdLoadTask(this, adLoadListener2, flowHelper, resultCallback);
        if (!novelBaseTask.execute()) {
            adLoadListener2.onFailed();
        }
    }

    public final void loadTtsRewardAd(ResultCallback resultCallback, AdLoadListener2 adLoadListener2) {
        // This plain payload is the fallback used if building the JSON version below throws.
        String buildReportPayload = NovelForceAdUtils.buildReportPayload("" + String.valueOf(NovelUtils.getCatalogUpdateTime()));
        try {
            String buildReportPayload2 = NovelForceAdUtils.buildReportPayload("" + String.valueOf(NovelUtils.getCatalogUpdateTime()));
            JSONObject jSONObject = new JSONObject(buildReportPayload2);
            JSONObject jSONObject2 = new JSONObject();
            // page_type lets the server tell a TTS reward request from the other reward requests,
            // which share the same task type.
            jSONObject2.put("page_type", "na_tts_reward");
            jSONObject.put("extra_info", jSONObject2);
            buildReportPayload = jSONObject.toString();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
        NovelBaseTask novelBaseTask = new RewardAdTask(buildReportPayload);
        UnionFlowHelper flowHelper = CursorCloser.getInstance().beginFlow2(REWARD_POSITION_ID);
        novelBaseTask.callback = new AdLoadResultHandler(this, adLoadListener2, flowHelper, resultCallback);
        if (!novelBaseTask.execute()) {
            adLoadListener2.onFailed();
        }
    }

    public final void loadMultiRolesRewardAd(ResultCallback resultCallback, AdLoadListener2 adLoadListener2) {
        // The plain payload is kept as a fallback in case the JSON building below throws.
        String buildReportPayload = NovelForceAdUtils.buildReportPayload("" + String.valueOf(NovelUtils.getCatalogUpdateTime()));
        try {
            String buildReportPayload2 = NovelForceAdUtils.buildReportPayload("" + String.valueOf(NovelUtils.getCatalogUpdateTime()));
            JSONObject jSONObject = new JSONObject(buildReportPayload2);
            JSONObject jSONObject2 = new JSONObject();
            // Same structure as the TTS reward payload, with a page_type for the multi-role TTS
            // reward.
            jSONObject2.put("page_type", "na_tts_multiroles_reward");
            jSONObject.put("extra_info", jSONObject2);
            buildReportPayload = jSONObject.toString();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
        NovelBaseTask novelBaseTask = new RewardAdTask(buildReportPayload);
        UnionFlowHelper flowHelper = CursorCloser.getInstance().beginFlow2(REWARD_POSITION_ID);
        novelBaseTask.callback = new AdLoadListener(this, adLoadListener2, flowHelper, resultCallback);
        if (!novelBaseTask.execute()) {
            adLoadListener2.onFailed();
        }
    }

    public final void loadChapterEndRewardAd(ResultCallback resultCallback, AdLoadListener2 adLoadListener2) {
        // The plain payload is used if the JSON building below throws.
        String buildReportPayload = NovelForceAdUtils.buildReportPayload("" + String.valueOf(NovelUtils.getCatalogUpdateTime()));
        try {
            String buildReportPayload2 = NovelForceAdUtils.buildReportPayload("" + String.valueOf(NovelUtils.getCatalogUpdateTime()));
            JSONObject jSONObject = new JSONObject(buildReportPayload2);
            JSONObject jSONObject2 = new JSONObject();
            // The chapter-end reward is distinguished only by this page_type value.
            jSONObject2.put("page_type", "na_chapter_end_reward");
            jSONObject.put("extra_info", jSONObject2);
            buildReportPayload = jSONObject.toString();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
        NovelBaseTask novelBaseTask = new RewardAdTask(buildReportPayload);
        UnionFlowHelper flowHelper = CursorCloser.getInstance().beginFlow2(REWARD_POSITION_ID);
        novelBaseTask.callback = new AdRequestListener(this, adLoadListener2, flowHelper, resultCallback);
        if (!novelBaseTask.execute()) {
            adLoadListener2.onFailed();
        }
    }

    /**
     * Static forwarders that take the repository explicitly and call its instance methods.
     */
    public static void preloadImages(NovelAdRepository repository, AdConfig2 adConfig) {
        repository.cacheAdImages(adConfig);
    }

    public static void startPreload(NovelAdRepository repository, boolean isTts, int preloadCount, int showIndex) {
        repository.preload(isTts, preloadCount, showIndex);
    }

    /** A reading reward count reported for a book. */
    public static class RewardCode {
        public final String bookId;
        public final int count;

        public RewardCode(String bookId, int count) {
            this.bookId = bookId;
            this.count = count;
        }

        public static RewardCode create(String bookId, int count) {
            return new RewardCode(bookId, count);
        }
    }
}
