package app.anim.layer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

import app.light.page.browser.bridge.ActionHandler;
import ad.inner.view.AdInnerBaseView;
import app.anim.layer.ui.res.common.ResourceHelper;
import app.provider.util.StringUtils2;
import app.data.model.ExtendedSettings;
import app.data.model.ScreenConfig;
import novel.sdk.core.reader.NovelUtils;
import app.book.db.NovelShelfGroupManager;
import app.novel.shelfgroup.ui.ShelfBookEntry;
import app.novel.shelf.tab.BookShelfManager;
import org.json.JSONObject;

// Static helpers that map ad and shelf data to strings, parse action info and JSON values,
// and handle shelf group screens and views.
public abstract class AdViewFactory {
    public static String clickType;
    public static long lastTime;
    /**
     * Volatile, so a handler assigned on one thread is visible to readers on other threads without
     * extra locking.
     */
    public static volatile ActionHandler dispatcher;

    public static String getSearchBoxHost() {
        // A stored SEARCH_BOX_HOST value always wins. The default scheme follows isHttpsEnabled.
        return NovelPrefs.getString("SEARCH_BOX_HOST", isHttpsEnabled() ? "https://search.host.example" : "http://search.host.example");
    }

    public static HashMap<String, String> mergeGroupMaps() {

        // Visitor groups are stored under the fixed uid "anonymous". Signed-in groups are looked
        // up only when an account id is present.
        List<ShelfBookEntry> visitorGroups = NovelShelfGroupManager.getInstance().getAllGroupsByUid("anonymous");

        String uid = NovelUtils.getCurrentAccount();
        List<ShelfBookEntry> userGroups = null;
        if (!TextUtils.isEmpty(uid)) {
            userGroups = NovelShelfGroupManager.getInstance().getAllGroupsByUid(uid);
        }
        HashMap<String, String> visitorIdsMap = mapIdsBySource(visitorGroups);
        HashMap<String, String> userIdsMap = mapIdsBySource(userGroups);

        // Groups of the signed-in user win; visitor groups only fill in missing ids
        if (userIdsMap != null && userIdsMap.size() != 0) {
            if (visitorIdsMap != null && !visitorIdsMap.isEmpty()) {
                for (String gid : visitorIdsMap.keySet()) {
                    if (!userIdsMap.containsKey(gid)) {
                        userIdsMap.put(gid, visitorIdsMap.get(gid));
                    }
                }
            }
            // The user map is returned after being filled in with visitor entries, so callers get
            // the merged map itself.
            return userIdsMap;
        }
        return visitorIdsMap;
    }

    /**
     * Counts are clamped at 0 and shown in whole units, truncated. For example, 9999 gives "9999",
     * 123456 gives "12" plus the ten-thousand unit, 25000000 gives "2" plus the ten-million unit,
     * and 350000000 gives "3" plus the hundred-million unit.
     */
    public static String formatNovelCount(Context context, String raw) {
        String display;
        if (context == null && raw == null) {
            display = "0";
            return display;
        } else {
            long count = 0L;
            count = NovelUtils.parseLong(raw);
            count = count < 0 ? 0 : count;
            if (count < 10000L) {
                display = String.valueOf(count);
            } else if (count < 10000000L && context != null) {
                String unit = context.getResources().getString(R.string.novel_num_unit_ten_thousand);
                display = (count / 10000L) + unit;
            } else if (count < 100000000L && context != null) {
                String unit = context.getResources().getString(R.string.novel_num_unit_ten_million);
                display = (count / 10000000L) + unit;
            } else if (context != null) {
                String unit = context.getResources().getString(R.string.novel_num_unit_hundred_million);
                display = (count / 100000000L) + unit;
            } else {
                // Without a context no unit string can be loaded, so any count of 10000 or more
                // shows as "0".
                display = "0";
            }
        }
        return display;
    }

    public static IOException createNetworkException(Exception e) {
        // The message keeps the original exception's text, and the exception is also attached as
        // the cause.
        StringBuilder append = StringUtils2.newBuilder(" no network connected\n").append(e.toString());
        return new IOException(append.toString(), e);
    }

    public static String getPriceText(int channelId) {
        // Only these channel ids map to a value. 4000 and 6000 share one, and every other id gives
        // an empty string rather than null.
        return channelId == 1000 ? "913" : channelId == 2000 ? "1086" : channelId == 3000 ? "1313" : (channelId == 4000 || channelId == 6000) ? "1429" : "";
    }

    public static float readFloatValue(JsonReader sourceReader) throws IOException {
        JsonToken element = sourceReader.peek();
        switch (element) {
            case NUMBER:
                return (float) sourceReader.nextDouble();
            // An array yields only its first element and skips the rest. An empty array makes
            // nextDouble throw because the next token is END_ARRAY.
            case BEGIN_ARRAY:
                sourceReader.beginArray();
                float firstComponent = (float) sourceReader.nextDouble();
                while (sourceReader.hasNext()) {
                    sourceReader.skipValue();
                }
                sourceReader.endArray();
                return firstComponent;
            default:
                // Only a number or an array is accepted; strings, objects, booleans and null all
                // end here.
                throw new IllegalArgumentException(StringUtils2.concat("Unknown value for token of type ", element));
        }
    }

    public static String mapShelfType(String config) {
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        // Layout names are grouped into the same four categories that mapAdType returns;
        // unrecognised names give null.
        if ("small".equals(config) || "large".equals(config) || "three".equals(config)) {
            return "common";
        } else if ("smallDownload".equals(config) || "largeDownload".equals(config) || "threeDownload".equals(config)) {
            return "commondownload";
        } else if ("largeVideo".equals(config) || "largeVideoVertical".equals(config)) {
            return "video";
        } else if ("largeVideoDownload".equals(config) || "largeVideoDownloadVertical".equals(config)) {
            return "videodownload";
        } else {
            return null;
        }
    }

    /**
     * Only keys present in the action overwrite fields, so absent keys keep earlier values.
     * Unknown action types change nothing, and a null actionType throws from the string switch.
     */
    public static void parseActionInfo(String actionType, final ScreenConfig screenConfig, JSONObject action) {
        switch (actionType) {
            case "1":
                // Type "1" only updates an existing portrait config; it is never created here.
                final ExtendedSettings bottomBanner = screenConfig.portrait;
                if (bottomBanner != null) {
                    if (action.has("btn_content")) {
                        bottomBanner.btnContent = action.optString("btn_content");
                    }
                    if (action.has("tip_content")) {
                        // enabledExtra is true only for the exact string "1"; any other value
                        // clears it.
                        bottomBanner.enabledExtra = "1".equals(action.optString("tip_content"));
                    }
                    if (action.has("extInfo")) {
                        JSONObject sourceConfig = action.optJSONObject("extInfo");
                        if (sourceConfig != null) {
                            if (sourceConfig.has("bookName")) {
                                bottomBanner.bookName = sourceConfig.optString("bookName");
                            }
                            if (sourceConfig.has("author")) {
                                bottomBanner.author = sourceConfig.optString("author");
                            }
                            if (sourceConfig.has("coverImage")) {
                                bottomBanner.coverImage = sourceConfig.optString("coverImage");
                            }
                            if (sourceConfig.has("isInShelf")) {
                                bottomBanner.isInShelf = sourceConfig.optInt("isInShelf") == 1;
                            }
                            if (sourceConfig.has("lastChapterName")) {
                                bottomBanner.lastChapterName = sourceConfig.optString("lastChapterName");
                            }
                            if (sourceConfig.has("gid")) {
                                bottomBanner.gid = sourceConfig.optString("gid");
                            }
                            if (sourceConfig.has("cardData")) {
                                sourceConfig.optString("cardData");
                            }
                            if (sourceConfig.has("removeToast")) {
                                sourceConfig.optBoolean("removeToast");
                            }
                        }
                    }
                }
                break;
            case "2":
                // Type "2" creates the alternate config on demand, but only when a non-empty
                // button text is supplied.
                if (!TextUtils.isEmpty(action.optString("btn_content"))) {
                    ExtendedSettings recommendPage = screenConfig.alternate;
                    if (recommendPage == null) {
                        recommendPage = new ExtendedSettings();
                        screenConfig.alternate = recommendPage;
                    }
                    if (action.has("btn_content")) {
                        recommendPage.btnContent = action.optString("btn_content");
                    }
                    if (action.has("rule_doc")) {
                        recommendPage.ruleDoc = action.optString("rule_doc");
                    }
                    if (action.has("clicktype")) {
                        recommendPage.clickType = action.optString("clicktype");
                    }
                }
                break;
            case "3":
                // Type "3" only updates an existing landscape config.
                final ExtendedSettings middleBanner = screenConfig.landscape;
                if (middleBanner != null) {
                    if (action.has("btn_content")) {
                        middleBanner.btnContent = action.optString("btn_content");
                    }
                    if (action.has("tip_content")) {
                        middleBanner.enabledExtra = "1".equals(action.optString("tip_content"));
                    }
                    if (action.has("scheme")) {
                        middleBanner.scheme = action.optString("scheme");
                    }
                    if (action.has("extInfo")) {
                        JSONObject sourceConfig = action.optJSONObject("extInfo");
                        if (sourceConfig != null) {
                            if (sourceConfig.has("bookName")) {
                                middleBanner.bookName = sourceConfig.optString("bookName");
                            }
                            if (sourceConfig.has("author")) {
                                middleBanner.author = sourceConfig.optString("author");
                            }
                            if (sourceConfig.has("coverImage")) {
                                middleBanner.coverImage = sourceConfig.optString("coverImage");
                            }
                            if (sourceConfig.has("lastChapterName")) {
                                middleBanner.lastChapterName = sourceConfig.optString("lastChapterName");
                            }
                            if (sourceConfig.has("gid")) {
                                middleBanner.gid = sourceConfig.optString("gid");
                            }
                            if (sourceConfig.has("cardData")) {
                                sourceConfig.optString("cardData");
                            }
                            if (sourceConfig.has("removeToast")) {
                                sourceConfig.optBoolean("removeToast");
                            }
                            if (sourceConfig.has("cid")) {
                                middleBanner.cid = sourceConfig.optString("cid");
                            }
                            if (sourceConfig.has("isLastChapter")) {
                                middleBanner.isLastChapter = sourceConfig.optInt("isLastChapter") == 1;
                            }
                            if (sourceConfig.has("chapter")) {
                                middleBanner.chapter = sourceConfig.optString("chapter");
                            }
                            if (sourceConfig.has("free")) {
                                middleBanner.free = sourceConfig.optInt("free");
                            }
                            if (sourceConfig.has("from")) {
                                middleBanner.from = sourceConfig.optString("from");
                            }
                            if (sourceConfig.has("query")) {
                                String query = sourceConfig.optString("query");
                                middleBanner.extraText = query;
                            }
                            if (sourceConfig.has("slog")) {
                                String slog = sourceConfig.optString("slog");
                                middleBanner.extraLabel = slog;
                            }
                            // fromAction is taken from the slog JSON. If slog is not valid JSON,
                            // fromAction keeps its previous value.
                            try {
                                if (!TextUtils.isEmpty(middleBanner.extraLabel)) {
                                    screenConfig.fromAction = (new JSONObject(middleBanner.extraLabel)).optString("fromaction");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;

        }
    }

    /**
     * Each id maps to its shelf tag, or to the id's digits when no tag exists. Output order
     * follows the set's iteration order, and a null or empty set gives null.
     */
    public static List<String> mapIdsToNames(Set<Long> inputIds) {
        if (inputIds != null && inputIds.size() > 0) {
            List<String> outputNames = new ArrayList<>();
            for (Long id : inputIds) {
                String name = BookShelfManager.getBookTag(id);
                if (TextUtils.isEmpty(name)) {
                    outputNames.add(String.valueOf(id));
                } else {
                    outputNames.add(name);
                }
            }
            return outputNames;
        }
        return null;
    }

    public static String mapAdType(String componentType) {
        if (TextUtils.isEmpty(componentType)) {
            return null;
        }
        // Component types are grouped into the same categories as mapShelfType, so both results
        // can be compared directly.
        if ("ad_small_image".equals(componentType) || "ad_big_image".equals(componentType) || "ad_three_image".equals(componentType)) {
            return "common";
        } else if ("ad_small_image_download".equals(componentType) || "ad_big_image_download".equals(componentType) || "ad_three_image_download".equals(componentType)) {
            return "commondownload";
        } else if ("ad_video_check".equals(componentType)) {
            return "video";
        } else if ("ad_video_download".equals(componentType)) {
            return "videodownload";
        } else {
            return null;
        }
    }

    public static void setHalfScreenBackground(View el, boolean enabled) {
        if (el != null) {
            el.setBackgroundResource(enabled ? R.drawable.novel_half_screen_background_night : R.drawable.novel_half_screen_background);
        }
    }

    public static void startShelfGroupActivity(Context mContext, String gid, String groupName, boolean fromGroupEdit, int index, int top) {
        final Intent groupIntent = new Intent(mContext, NovelShelfGroupActivity.class);
        groupIntent.putExtra("group_id", gid);
        groupIntent.putExtra("group_name", groupName);
        groupIntent.putExtra("from_group_edit", fromGroupEdit);
        groupIntent.putExtra("list_current_position", index);
        groupIntent.putExtra("list_current_top", top);
        // FLAG_ACTIVITY_NEW_TASK, needed because the context may not be an Activity.
        groupIntent.addFlags(268435456);
        mContext.startActivity(groupIntent);
    }

    public static float srgbToLinear(float srgbComponent) {
        // Standard sRGB-to-linear transfer: a linear segment below 0.04045 and a 2.4 power curve
        // above it. For example, 0.04 gives about 0.0031 and 0.5 gives about 0.214.
        return srgbComponent <= 0.04045f ? srgbComponent / 12.92f : (float) Math.pow((srgbComponent + 0.055f) / 1.055f, 2.4f);
    }

    public static void refreshSingleChild(ViewGroup parentView) {
        if (parentView != null) {
            // A child is stopped only when it is the sole child of the parent and is an
            // AdInnerBaseView.
            if (parentView.getChildCount() == 1) {
                View childView = parentView.getChildAt(0);
                if (childView != null) {
                    if (childView instanceof AdInnerBaseView) {
                        ((AdInnerBaseView) childView).stop();
                    }
                }
            }
        }
    }

    /**
     * Lookup order is a top-level "page", then "page" inside the JSON string under "slog", then
     * the raw "fromaction" value. Malformed JSON at any step returns the fallback. For example,
     * {"slog":"{\"page\":\"shelf\"}"} gives "shelf".
     */
    public static String extractPage(String fromAction, String fallback) {
        if (TextUtils.isEmpty(fromAction)) {
            return fallback;
        }
        String parsedPage;
        try {
            JSONObject source = new JSONObject(fromAction);
            parsedPage = source.optString("page", "");
            if (TextUtils.isEmpty(parsedPage)) {
                String logPayload = source.optString("slog", "");
                if (!TextUtils.isEmpty(logPayload)) {
                    JSONObject logJson = new JSONObject(logPayload);
                    parsedPage = logJson.optString("page", "");
                }
            }
            if (TextUtils.isEmpty(parsedPage)) {
                parsedPage = source.optString("fromaction", "");
            }
        } catch (Exception e) {
            return fallback;
        }
        if (TextUtils.isEmpty(parsedPage)) {
            return fallback;
        }
        return parsedPage;
    }

    public static void checkEmpty(int id, String action) {
        TextUtils.isEmpty(action);
    }

    public static void startShelfGroupEditActivity(Context mContext, boolean delete, boolean fromResult, String groupId, String groupName) {
        final Intent groupEditIntent = new Intent(mContext, NovelShelfGroupEditActivity.class);
        // The "from" extra is 0 for the delete flow and 1 otherwise.
        int from = delete ? 0 : 1;
        groupEditIntent.putExtra("from", from);
        groupEditIntent.putExtra("group_id", groupId);
        groupEditIntent.putExtra("group_name", groupName);
        // FLAG_ACTIVITY_NEW_TASK, needed to start from a non-Activity context.
        groupEditIntent.addFlags(268435456);
        if (fromResult) {
            // With fromResult set and a non-Activity context, nothing is started. Results arrive
            // with request code 101.
            if (mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(groupEditIntent, 101);
            }
        } else {
            mContext.startActivity(groupEditIntent);
        }
    }

    public static void logRewardClick(int type, String page, String algId, String templateId) {
        // Types other than 1000, 2000 and 3000 log nothing.
        switch (type) {
            case 1000:
                logStatEvent("unback", "click", page, "pay", "payjili", 1, algId, "encouragead");
                break;
            case 2000:
                logStatEvent("unback", "click", page, "ad", "adjili", 0, algId, "encouragead");
                break;
            case 3000:
                // The sign-in case logs the template id in place of the page type and sends an
                // empty algorithm id.
                logStatEvent("unback", "click", page, templateId, "adjili", -1, "", "qiandao");
                break;
        }
    }

    public static String parseLeftSegment(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // split drops trailing empty strings, so "a|" yields one part and returns null. "a|b"
        // returns "a", and "a|b|c" returns null because exactly two parts are required.
        String[] parts = content.split("\\|");
        if (null != parts && parts.length == 2) {
            return parts[0];
        }
        return null;
    }

    public static void removeFromParent(View child) {
        if (child != null) {
            // A detached view, or one whose parent is not a ViewGroup, is left as is.
            final ViewParent parent = child.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(child);
            }
        }
    }

    public static int getCoverLayerColor() {
        return ResourceHelper.getColor(R.color.ui_cover_layer_color);
    }

    public static long getAnimDuration(BaseMenuView view) {
        return view.isPaged() ? 240 : 200;
    }

    public static int readColor(JsonReader sourceReader) throws IOException {
        sourceReader.beginArray();
        // Components are read as 0..1 fractions and truncated, not rounded: 0.5 becomes 127 and
        // 1.0 becomes 255.
        int redIntensity = (int) (sourceReader.nextDouble() * 255);
        int greenIntensity = (int) (sourceReader.nextDouble() * 255);
        int blueIntensity = (int) (sourceReader.nextDouble() * 255);
        // Any elements after the third, such as an alpha value, are skipped so the reader ends
        // past the array; alpha is always 255.
        while (sourceReader.hasNext()) {
            sourceReader.skipValue();
        }
        sourceReader.endArray();
        return Color.argb(255, redIntensity, greenIntensity, blueIntensity);
    }

    public static <T> T pickRandom(List<T> collection) {
        // A null or empty list gives null, and so does any failure while picking an element.
        if (collection != null && !collection.isEmpty()) {
            try {
                Random randomGen = new Random();
                int randomIndex = randomGen.nextInt(collection.size());
                return collection.get(randomIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
