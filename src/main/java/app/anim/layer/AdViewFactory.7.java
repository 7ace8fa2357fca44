package app.anim.layer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.novel.ad.video.AdInfo;
import lib.core.ext.ui.media.render.kit.anim.CommentLoader;
import lib.core.ext.ui.media.render.kit.anim.keyframes.Keyframe;
import lib.core.ext.ui.media.render.kit.anim.parsers.KeyframeParser;
import lib.core.ext.ui.media.render.kit.anim.parsers.KeyframeValueParser;
import lib.core.ext.ui.media.render.kit.drawable.SolidColorDrawable;
import lib.core.ext.ui.media.render.kit.translucent.SlideTranslucentCallback;
import lib.core.ext.ui.media.render.kit.translucent.TranslucentCallback;
import lib.core.ext.ui.media.render.kit.translucent.TranslucentListenerHandler;
import novel.base.common.text.StringUtil;
import novel.sdk.business.bridge.novel.sdk.BridgeConfig;
import novel.sdk.business.bridge.novel.sdk.BridgeEntry;
import novel.sdk.business.config.DebugFlags;
import novel.sdk.business.widget.theme.color.ThemeColors;
import novel.sdk.business.widget.view.loading.anim.AnimatedView;
import support.content.local.broadcast.LocalBroadcastSender;

// Static helpers: translucent activities, ad type mapping, broadcasts, keyframe parsing and click reporting.
public abstract class AdViewFactory {

    public static long counter = 0;
    public static String clickType;

    public static String safeTaskName(String taskName, String prefix) {
        // A null or empty name is logged and replaced with "default" before the prefix is added.
        if (TextUtils.isEmpty(taskName)) {
            Log.w("ExecutorUtilsExt", "received an empty task name ");
            taskName = "default";
        }
        String result = StringUtil.concatStrings(prefix, taskName);
        // Names longer than 256 characters are cut to their first 255.
        if (result.length() > 256) {
            result = result.substring(0, 255);
        }
        return result;
    }

    /**
     * Starts the animation only when the group holds exactly one child and that child is an
     * AnimatedView. Anything else is left alone.
     */
    public static void startFirstChild(ViewGroup v) {
        if (v != null && v.getChildCount() == 1) {
            View innerView = v.getChildAt(0);
            if (innerView != null && innerView instanceof AnimatedView) {
                ((AnimatedView) innerView).start();
            }
        }
    }

    /**
     * Returns a new point and leaves both inputs unchanged.
     */
    public static PointF addPoints(PointF p1, PointF p2) {
        return new PointF(p1.x + p2.x, p1.y + p2.y);
    }

    public static BridgeConfig createBridge(AdInfo.SourceDuration sourceBe) {
        BridgeConfig localStatisticProcessor = new BridgeConfig();
        if (TextUtils.isEmpty(sourceBe.key)) {
            return null;
        }
        BridgeEntry statistic = new BridgeEntry();
        String key = sourceBe.key;
        if (!TextUtils.isEmpty(sourceBe.label)) {
            String label = sourceBe.label;
        }
        new ArrayList<BridgeEntry>().add(statistic);
        return localStatisticProcessor;
    }

    public static void checkNull(BridgeConfig localStatisticProcessor) {
        if (localStatisticProcessor != null) {
            throw null;
        }
    }

    /**
     * Takes a fraction and prints it as a whole-number percentage using DecimalFormat's default
     * half-even rounding. For example, 0.256 gives "26" and 0.125 gives "12".
     */
    public static String formatPercent(double percent) {
        DecimalFormat df = new DecimalFormat("#");
        return df.format(percent * 100);
    }

    public static void buildValueString(int type, int value) {
        String s = "" + value;
    }

    public static <T> List<Keyframe<T>> parseKeyframes
            (JsonReader s, CommentLoader composition, float scale, KeyframeValueParser<T> valueParser) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();

        // A string where the keyframe object should be is an expression. Only a warning is
        // reported and an empty list is returned, with the reader still on that string, so the
        // caller has to skip it.
        if (s.peek() == JsonToken.STRING) {
            composition.warn("Lottie doesn't support expressions.");
            return keyframes;
        }

        s.beginObject();
        while (s.hasNext()) {
            switch (s.nextName()) {
                case "k":
                    // An array of numbers is one static multi-component value and becomes a single
                    // non-animated keyframe. An array of anything else is a list of keyframe
                    // objects, each parsed as animated.
                    if (s.peek() == JsonToken.BEGIN_ARRAY) {
                        s.beginArray();
                        if (s.peek() == JsonToken.NUMBER) {
                            // For properties in which the static value is an array of numbers.
                            keyframes.add(KeyframeParser.parse(s, composition, scale, valueParser, false));
                        } else {
                            while (s.hasNext()) {
                                keyframes.add(KeyframeParser.parse(s, composition, scale, valueParser, true));
                            }
                        }
                        s.endArray();
                    } else {
                        // A plain scalar is a static value and becomes a single non-animated
                        // keyframe.
                        keyframes.add(KeyframeParser.parse(s, composition, scale, valueParser, false));
                    }
                    break;
                default:
                    // Keys other than "k" are skipped so the object can be closed cleanly.
                    s.skipValue();
            }
        }
        s.endObject();

        linkAndTrimList(keyframes);

        return keyframes;
    }

    /**
     * Nothing is sent for a null context or an empty key, and false is returned. The data goes out
     * under the "data" extra and may be null.
     */
    public static boolean sendLocalBroadcast(Context context, String key, String data) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (DebugFlags.DEBUG) {
            Log.d("dataChannelTag", StringUtil.newBuilderTriple("Sender sendBroadcast ## action:", key, " data:").append(String.valueOf(data)).toString());
        }
        Intent intent = new Intent(key);
        intent.putExtra("data", data);
        LocalBroadcastSender.getInstance(context).sendBroadcast(intent);
        return true;
    }

    public static void openCreateGroup(Context context, int from) {
        Intent intent = new Intent(context, NovelShelfCreateGroupActivity.class);
        intent.putExtra("is_create_group", true);
        intent.putExtra("from", from);
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isVideoAvailable(NovelBaseVideoPlayer videoPlayer) {
        return false;
    }

    public static Drawable getStubDrawable(Context context) {
        if (context == null) {
            return null;
        }
        Drawable drawable = null;
        // If the stub resource cannot be loaded, a fixed solid-color drawable is used instead, so
        // a non-null context always yields a drawable.
        try {
            drawable = context.getResources().getDrawable(R.drawable.novel_img_stub);
        } catch (Exception e) {
            drawable = new SolidColorDrawable(16119285);
        }
        return drawable;
    }

    /**
     * Calls the one-argument hidden convertToTranslucent with a null listener. Sliding is turned
     * on when the call succeeds and off after any failure. A non-null callback must be a
     * SlideTranslucentCallback.
     */
    public static void setTranslucentFallback(Activity act, final TranslucentCallback callback) {
        try {
            Class<?> translucentConversionListenerClazz = null;
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            // The last nested class whose name matches wins. If none matches, the lookup fails and
            // the catch turns sliding off.
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz);
            method.setAccessible(true);
            method.invoke(act, new Object[]{null});
            if (callback != null) {
                ((SlideTranslucentCallback) callback).setSlideEnabled(true);
            }
        } catch (Throwable t) {
            if (callback != null) {
                ((SlideTranslucentCallback) callback).setSlideEnabled(false);
            }
        }
    }

    /**
     * Two-argument form: the activity's own options are passed back in, and the callback is
     * wrapped in a proxy for the hidden listener type. Only the failure path changes the slide
     * state here, turning it off.
     */
    public static void setActivityTranslucent(Activity act, final TranslucentCallback callback) {
        try {
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(act);
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            TranslucentListenerHandler listener = new TranslucentListenerHandler(callback);
            Object object = Proxy.newProxyInstance(Activity.class.getClassLoader(),
                    new Class[]{translucentConversionListenerClazz}, listener);

            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(act, object, options);
        } catch (Throwable t) {
            if (callback != null) {
                ((SlideTranslucentCallback) callback).setSlideEnabled(false);
            }
        }
    }

    @SuppressLint("PrivateResource")
    public static void setContainerBackground(Activity act, boolean animation) {
        if (act != null) {
            View root = act.findViewById(R.id.root_container);
            // The transparent background and half-screen setup apply only when the root container
            // exists.
            if (root != null) {
                root.setBackgroundColor(ThemeColors.getColor(R.color.novel_transparent));
                setHalfScreenBackground(root, animation);
            }
        }
    }

    /**
     * Returns null for an empty or unrecognised type. An orientation value of 2 selects the
     * vertical name, but only for the two video types.
     */
    public static String mapAdType(String adType, int screenOrientation) {
        if (TextUtils.isEmpty(adType)) {
            return null;
        }
        String transAdType = null;
        switch (adType) {
            case "ad_big_image":
                transAdType = "large";
                break;
            case "ad_small_image":
                transAdType = "small";
                break;
            case "ad_three_image":
                transAdType = "three";
                break;
            case "ad_video_download":
                transAdType = screenOrientation == 2 ? "largeVideoDownloadVertical" : "largeVideoDownload";
                break;
            case "ad_video_check":
                transAdType = screenOrientation == 2 ? "largeVideoVertical" : "largeVideo";
                break;
            case "ad_big_image_download":
                transAdType = "largeDownload";
                break;
            case "ad_small_image_download":
                transAdType = "smallDownload";
                break;
            case "ad_three_image_download":
                transAdType = "threeDownload";
                break;
            default:
                break;
        }
        return transAdType;
    }

    public static void reportByCode(int rewardType, String slotKey, String taskId, String adId) {
        // Only codes 1000, 2000 and 3000 are reported, and any other code does nothing. Code 3000
        // passes the ad id and an empty task id.
        switch (rewardType) {
            case 1000:
                reportClick("back", "click", slotKey, "pay", "payjili", 1,
                        taskId, "encouragead");
                break;
            case 2000:
                reportClick("back", "click", slotKey, "ad", "adjili", 0,
                        taskId, "encouragead");
                break;
            case 3000:
                reportClick("back", "click", slotKey, adId, "adjili", -1,
                        "", "qiandao");
                break;
            default:
                break;
        }
    }

}
