/*
 * Static helpers for a novel reader's ad and detail screens. They format elapsed update times,
 * size and place a dialog window, load images and Lottie animations with a fallback, blend colors
 * in linear light, read point arrays from JSON and trim Lottie keyframe lists. Three static fields
 * hold objects that are created lazily, one each by getDispatcher, getAdCache and
 * getWebPluginBridge. Later callers get the same instance unless a field is assigned directly. Ad
 * reporting runs through reportShow or handleAdAction into logAdEvent, which builds the parameter
 * map passed to AdViewFactory.logEvent.
 */
package app.anim.layer.util;

import android.view.Gravity;
import app.novel.detail.NovelLog;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.view.Window;
import android.view.WindowManager;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupSelectActivity;
import com.airbnb.lottie.LottieAnimationView;
import app.anim.layer.AdViewFactory;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.anim.layer.bridge.impl.BookDetailParamsImpl;
import app.browser.jsbridge.ToolbarActionProvider;
import app.light.page.browser.bridge.LightBrowserImpl;
import app.anim.layer.bridge.util.BookDetailParams;
import app.light.page.browser.bridge.PageHandler;
import app.light.page.browser.bridge.WebPluginBridge;
import app.anim.layer.device.display.DeviceUtils;
import app.ad.inner.loader.download.ImageDownloader2;
import app.provider.util.StringUtils2;
import ad.response.OnlineBookInfo;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.Keyframe;
import org.json.JSONObject;

public abstract class AdTarget {
    /**
     * Filled on first call to getAdCache. It is volatile so a value written under the class lock
     * is seen by other threads.
     */
    public static volatile PageHandler cacheManager;
    public static String clickType;
    public static volatile BookDetailParams dispatcher;
    public static Context context;
    public static volatile WebPluginBridge delegate;

    /**
     * Returns a new mutable HashSet. A null array gives an empty set, and duplicate strings
     * collapse into one entry.
     */
    public static Set<String> toStringSet(String[] strArr) {
        HashSet hashSet = new HashSet();
        if (strArr != null) {
            Collections.addAll(hashSet, strArr);
        }
        return hashSet;
    }

    /**
     * Treats j as elapsed milliseconds and picks a bucket, dividing with integer truncation.
     * Values of zero or less give the no-update string, or "" when the context is null. Positive
     * values need a non-null context. Under 60000 ms the result is the "now" string. Between 60000
     * and 3599999 ms it is whole minutes, so 150000 gives "2" plus the minute suffix.
     */
    public static String formatUpdateTime(Context context2, long j) {
        String string;
        DecimalFormat decimalFormat = new DecimalFormat("#");
        if (j <= 0) {
            if (context2 == null)
                return "";
            string = context2.getString(R.string.novel_no_updatetime);
        } else if (j > 0 && j < 60000) {
            string = context2.getString(R.string.novel_update_now);
        } else if (j < 60000 || j >= 3600000) {
            // The tests run from shortest unit to longest: hours below 86400000, days below
            // 2592000000 (30 days), months below 31104000000 (12 such months), and years below
            // 311040000000. Anything larger falls back to the n-days string. For example,
            // 259200000 divided by 86400000 gives "3" plus the day suffix.
            string = (j < 3600000 || j >= 86400000) ? (j < 86400000 || j >= 2592000000L) ? (j < 2592000000L || j >= 31104000000L) ? (j < 31104000000L || j >= 311040000000L) ? context2.getString(R.string.novel_update_n_days) : new StringBuilder(decimalFormat.format(j / 31104000000L)).append(context2.getString(R.string.novel_update_year)).toString() : new StringBuilder(decimalFormat.format(j / 2592000000L)).append(context2.getString(R.string.novel_update_month)).toString() : new StringBuilder(decimalFormat.format(j / 86400000)).append(context2.getString(R.string.novel_update_day)).toString() : new StringBuilder(decimalFormat.format(j / 3600000)).append(context2.getString(R.string.novel_update_hour)).toString();
        } else {
            string = new StringBuilder(decimalFormat.format(j / 60000)).append(context2.getString(R.string.novel_update_minute)).toString();
        }
        return string;
    }

    /**
     * Makes the window full width (-1 is MATCH_PARENT) and anchors it to the bottom. Its height is
     * the screen width minus the dimension resource. Decor padding is cleared so content reaches
     * the edges, and any exception is printed and ignored.
     */
    public static void applyBottomWindowLayout(Activity activity) {
        if (activity != null) {
            try {
                Window window = activity.getWindow();
                if (window != null) {
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.width = -1;
                    attributes.height = DeviceUtils.Screen.getScreenWidth() - activity.getResources().getDimensionPixelSize(R.dimen.novel_dimens_147dp);
                    attributes.gravity = Gravity.BOTTOM;
                    window.setAttributes(attributes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static OnlineBookInfo parseBookInfo(JSONObject jSONObject) {
        // No cache maps are passed on.
        return AdViewFactory.parseBookInfo(jSONObject, null, null);
    }

    /**
     * A null or empty URL returns without touching the view, so no placeholder is set either.
     * Parse or download exceptions are only logged.
     */
    public static void loadImage(NovelContainerImageView novelContainerImageView, String str, int placeHolderId) {
        try {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            Uri parse = Uri.parse(str);
            ImageDownloader2.getInstance().displayImageDefault(parse, novelContainerImageView, placeHolderId);
        } catch (Exception e) {
            NovelLog.logDebug(e.toString());
        }
    }

    public static void openShelfGroupSelect(Context context2) {
        Intent intent = new Intent(context2, NovelShelfGroupSelectActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context start the
        // screen.
        intent.addFlags(268435456);
        context2.startActivity(intent);
    }

    // Converts an sRGB gamma-encoded color channel value to linear space (the inverse of
    // linearToSrgb): below 0.04045 the curve is linear.
    public static float srgbToLinear(float f) {
        // These are the standard sRGB transfer constants. For example, 0.5 maps to about 0.214.
        return f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055d) / 1.055d, 2.4d);
    }

    // Converts a linear color channel value to its sRGB gamma-encoded form
    public static float linearToSrgb(float f) {
        // 0.41666… is 1/2.4, so this inverts srgbToLinear; 0.214 maps back to about 0.5.
        return f <= 0.0031308f ? f * 12.92f : (float) (Math.pow((double) f, 0.4166666567325592d) * 1.0549999475479126d - 0.054999999701976776d);
    }

    /**
     * Reports a "show" action with an empty event page, forwarding every other argument unchanged.
     */
    public static void reportShow(String adpos, String jili, String adT, int from, String fromStr, String extra) {
        logAdEvent("", "show", adpos, jili, adT, from, fromStr, extra);
    }

    /**
     * The method and the inner block lock the same class monitor, so the inner block re-enters the
     * lock. The first call stores a BookDetailParamsImpl.
     */
    public static synchronized BookDetailParams getDispatcher() {
        BookDetailParams bookDetailParams;
        synchronized (AdTarget.class) {
            if (dispatcher == null) {
                dispatcher = new BookDetailParamsImpl();
            }
            bookDetailParams = dispatcher;
        }
        return bookDetailParams;
    }

    /**
     * Looks only at fields declared on the object's runtime class, not its superclasses.
     * setAccessible lets private fields be read. A null object gives null, and an unknown name
     * throws NoSuchFieldException.
     */
    public static Object getDeclaredFieldValue(Object obj, String str) throws IllegalAccessException, NoSuchFieldException {
        if (obj == null) {
            return null;
        }
        Field declaredField = obj.getClass().getDeclaredField(str);
        if (declaredField != null) {
            declaredField.setAccessible(true);
            return declaredField.get(obj);
        }
        return null;
    }

    /**
     * When the matcher accepts the entry's name at depth i, the result of extending factory with
     * that name and resolving it to the entry is appended to list.
     */
    public static void addMatchingItem(KeyPath matcher, int i, List<KeyPath> list, KeyPath factory, KeyPathElementContent entry) {
        if (matcher.matches(entry.getName(), i)) {
            list.add(factory.addKey(entry.getName()).resolve(entry));
        }
    }

    /**
     * The lock is the class monitor, the same one used by getDispatcher and getAdCache.
     */
    public static synchronized WebPluginBridge getWebPluginBridge() {
        if (delegate == null) {
            delegate = new LightBrowserImpl();
        }
        return delegate;
    }

    public static float interpolate(float f, float f2, float f3) {
        // The arguments are passed in the same positions that blendColors uses: f is in the start
        // slots, f2 in the end slot and f3 in the fraction slot.
        return StringUtils2.scaleOffset(f2, f, f3, f);
    }

    // Blends two ARGB colors by the given fraction, mixing the RGB channels in linear space
    public static int blendColors(float f, int i, int i2) {
        // Each 8-bit channel is taken by shifting and masking: alpha from bits 24–31, red from
        // 16–23, green from 8–15 and blue from 0–7. It is then scaled to 0–1. Alpha is mixed as
        // is, while the color channels are linearized first.
        float startAlpha = ((i >> 24) & 255) / 255.0f;
        float startRed = srgbToLinear(((i >> 16) & 255) / 255.0f);
        float startGreen = srgbToLinear(((i >> 8) & 255) / 255.0f);
        float startBlue = srgbToLinear((i & 255) / 255.0f);
        float endRed = srgbToLinear(((i2 >> 16) & 255) / 255.0f);
        float endGreen = srgbToLinear(((i2 >> 8) & 255) / 255.0f);
        float endBlue = srgbToLinear((i2 & 255) / 255.0f);
        float alpha = StringUtils2.scaleOffset(((i2 >> 24) & 255) / 255.0f, startAlpha, f, startAlpha);
        float red = StringUtils2.scaleOffset(endRed, startRed, f, startRed);
        float green = StringUtils2.scaleOffset(endGreen, startGreen, f, startGreen);
        float blue = StringUtils2.scaleOffset(endBlue, startBlue, f, startBlue);
        // Mixed color channels go back to sRGB before being scaled to 0–255, so the blend is
        // computed in linear light but stored gamma-encoded.
        float red255 = linearToSrgb(red) * 255.0f;
        float green255 = linearToSrgb(green) * 255.0f;
        float blue255 = linearToSrgb(blue) * 255.0f;
        // Rounded channels are packed back into ARGB. An alpha of 128 or more sets the sign bit,
        // which is normal for packed colors.
        int alphaBits = Math.round(alpha * 255.0f) << 24;
        int redGreenBits = Math.round(red255) << 16 | alphaBits | Math.round(green255) << 8;
        return Math.round(blue255) | redGreenBits;
    }

    /**
     * Always sets jilitype, chaptestatus, bookid and chapterid, and adds adtype only when str is
     * non-null. The event is sent under code "819" with s as the action and "novel" as the source.
     */
    public static void logAdEvent(String event_page, String s, String str, String jili, String adT, int from, String fromStr, String extra) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("jilitype", adT);
        hashMap.put("chaptestatus", String.valueOf(from));
        hashMap.put("bookid", String.valueOf(app.novel.reader.NovelUtils.getCatalogUpdateTime()));
        hashMap.put("chapterid", fromStr);
        if (str != null)
            hashMap.put("adtype", str);
        AdViewFactory.logEvent("819", s, extra, event_page, "novel", jili, hashMap);
    }

    /**
     * The from code picks one of three preset argument sets; any other code, an empty event_page
     * or a value other than "check" or "download" logs nothing. "check" logs at once with page
     * "adurl"; "download" breaks to the shared call below. For example, from=2000 with "download"
     * calls logAdEvent("download","click",adT,"ad","adjili",0,text,"encouragead"), so the map gets
     * jilitype="adjili", chaptestatus="0", chapterid=text and adtype=adT.
     */
    public static void handleAdAction(int from, String adT, String text, String event_page, String extra) {
        int chapterStatus;
        String extraJili;
        String page;
        String adPos;
        String adTitle;
        switch (from) {
            case 1000:
                if (!TextUtils.isEmpty(event_page)) {
                    if ("check".equals(event_page)) {
                        chapterStatus = 1;
                        page = "pay";
                        adPos = "payjili";
                        adTitle = "encouragead";
                        extraJili = text;
                        logAdEvent("adurl", "click", adT, page, adPos, chapterStatus, extraJili, adTitle);
                        return;
                    } else if (!"download".equals(event_page)) {
                        return;
                    } else {
                        chapterStatus = 1;
                        page = "pay";
                        adPos = "payjili";
                        adTitle = "encouragead";
                        extraJili = text;
                        break;
                    }
                } else {
                    return;
                }
            case 2000:
                if (!TextUtils.isEmpty(event_page)) {
                    if ("check".equals(event_page)) {
                        chapterStatus = 0;
                        page = "ad";
                        adPos = "adjili";
                        adTitle = "encouragead";
                        extraJili = text;
                        logAdEvent("adurl", "click", adT, page, adPos, chapterStatus, extraJili, adTitle);
                        return;
                    } else if (!"download".equals(event_page)) {
                        return;
                    } else {
                        chapterStatus = 0;
                        page = "ad";
                        adPos = "adjili";
                        adTitle = "encouragead";
                        extraJili = text;
                        break;
                    }
                } else {
                    return;
                }
            case 3000:
                if (!TextUtils.isEmpty(event_page)) {
                    if ("check".equals(event_page)) {
                        chapterStatus = -1;
                        // Only this code takes the page from the extra argument and sends an empty
                        // chapter id.
                        page = extra;
                        adPos = "adjili";
                        adTitle = "qiandao";
                        extraJili = "";
                        logAdEvent("adurl", "click", adT, page, adPos, chapterStatus, extraJili, adTitle);
                        return;
                    } else if (!"download".equals(event_page)) {
                        return;
                    } else {
                        chapterStatus = -1;
                        page = extra;
                        adPos = "adjili";
                        adTitle = "qiandao";
                        extraJili = "";
                        break;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
        // Reached only through the break in a "download" branch.
        logAdEvent("download", "click", adT, page, adPos, chapterStatus, extraJili, adTitle);
    }

    /**
     * A null or empty type gives null. Any of the four large-video types gives "dibarvideo", and
     * every other type is mapped by AdViewFactory.mapShelfType.
     */
    public static String getVideoType(String mimeType) {
        if (TextUtils.isEmpty(mimeType))
            return null;
        if ("largeVideo".equals(mimeType) || "largeVideoDownload".equals(mimeType) || "largeVideoDownloadVertical".equals(mimeType) || "largeVideoVertical".equals(mimeType)) {
            return "dibarvideo";
        }
        return AdViewFactory.mapShelfType(mimeType);
    }

    public static String getImageSize(boolean z, boolean bit) {
        // When z is false the result is "1227" whatever bit is; otherwise bit chooses "1399" or
        // "720".
        return z ? bit ? "1399" : "720" : "1227";
    }

    /**
     * Uses the same lazy pattern as getDispatcher, storing a ToolbarActionProvider as the
     * PageHandler.
     */
    public static synchronized PageHandler getAdCache() {
        PageHandler handler;
        synchronized (AdTarget.class) {
            if (cacheManager == null) {
                cacheManager = new ToolbarActionProvider();
            }
            handler = cacheManager;
        }
        return handler;
    }

    /**
     * The parameters are: str, the animation asset; str2, the image assets folder; f, the speed;
     * i, the repeat count; i2, the fallback drawable. The listener is added before playAnimation
     * so it sees the start. Any exception, or running out of memory after a gc request, shows the
     * static image instead.
     */
    public static void setupLottieAnimation(LottieAnimationView lottieAnimationView, String str, String str2, float f, int i, int i2, Animator.AnimatorListener animatorListener) {
        try {
            lottieAnimationView.setAnimation(str);
            lottieAnimationView.setRepeatCount(i);
            lottieAnimationView.setSpeed(f);
            lottieAnimationView.setImageAssetsFolder(str2);
            if (animatorListener != null) {
                lottieAnimationView.addAnimatorListener(animatorListener);
            }
            lottieAnimationView.playAnimation();
        } catch (Exception ex) {
            lottieAnimationView.setImageResource(i2);
        }
        catch (OutOfMemoryError e) {
            System.gc();
            lottieAnimationView.setImageResource(i2);
        }
    }

    // Links each keyframe to the start frame of the following one and drops a trailing keyframe
    // without a value
    public static void linkAndTrimList(List<? extends Keyframe<?>> list) {
        int size = list.size();
        int i = 0;
        // Each keyframe's endFrame becomes the next one's startFrame; the last keyframe keeps its
        // own. Start frames 0, 10 and 25 give end frames 10 and 25 for the first two.
        while (i < size - 1) {
            Keyframe node = list.get(i);
            i++;
            node.endFrame = list.get(i).startFrame;
        }
        // The list must be non-empty, because this read happens outside the try.
        if (list.get(size - 1).startValue == null) {
            try {
                list.remove(size - 1);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects an outer array of inner arrays, each read as one point by AdViewFactory.readPoint
     * with f passed through, so [[1,2],[3,4]] yields two points. The loop stops at the first token
     * that is not an array, and the closing endArray then requires the outer array to end there.
     */
    public static List<PointF> readPointList(JsonReader jsonReader, float f) throws IOException {
        PointF parsePoint;
        ArrayList arrayList = new ArrayList();
        jsonReader.beginArray();
        while (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
            jsonReader.beginArray();
            parsePoint = AdViewFactory.readPoint(jsonReader, f);
            arrayList.add(parsePoint);
            jsonReader.endArray();
        }
        jsonReader.endArray();
        return arrayList;
    }
}
