package app.anim.layer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.IOException;

import app.reader.novel.ad.banner.view.compose.ComposeAdView;
import app.reader.novel.ad.stats.report.StatsProvider;
import app.reader.novel.core.state.ReaderState;
import app.ad.inner.union.ubc.UbcStatsManager;

import org.json.JSONException;
import org.json.JSONObject;
import app.novel.reader.NovelUtils;
import lib.shared.core.ui.ad.banner.model.AppendDownloadAdConfig;
import app.data.model.PairResult;
import app.data.model.ResultSet;
import lib.shared.core.ui.ad.storage.prefs.sp.impl.SpStore;
import lib.shared.core.ui.widget.anim.vector.engine.Composition;
import lib.shared.core.ui.widget.anim.vector.engine.model.animatable.AnimatableFloatValue;
import lib.shared.core.ui.widget.anim.vector.engine.model.animatable.AnimatableIntegerValue;
import lib.shared.core.ui.widget.anim.vector.engine.model.animatable.AnimatablePathValue;
import lib.shared.core.ui.widget.anim.vector.engine.model.animatable.AnimatableScaleValue;
import lib.shared.core.ui.widget.anim.vector.engine.model.animatable.AnimatableTransform;
import lib.shared.core.ui.widget.anim.vector.engine.model.animatable.AnimatableValue;
import lib.shared.core.ui.widget.anim.vector.engine.parser.ScaleXYParser;
import lib.shared.core.ui.widget.anim.vector.engine.value.ScaleXY;

public abstract class AdViewFactory {
    /**
     * Volatile so a value written on one thread is seen by reads on others.
     */
    public static volatile ReaderState readerState;

    public static AppendDownloadAdConfig readAppendDownloadAdConfig(boolean gender) {
        SharedPreferences preferences;
        boolean retValue = false;
        // true reads the "legal" flag and false reads the "illegal" flag. If preferences are
        // unavailable, the flag counts as false.
        if (gender) {
            preferences = SpStore.get("NOVEL_SP_AD").preferences;
            if (preferences != null) {
                retValue = preferences.getBoolean("key_legal_banner_append_download_ad_can_show", false);
            }
        } else {
            preferences = SpStore.get("NOVEL_SP_AD").preferences;
            if (preferences != null) {
                retValue = preferences.getBoolean("key_illegal_banner_append_download_ad_can_show", false);
            }
        }
        // Returns null when the flag for the chosen key set is not enabled.
        if (!retValue) {
            return null;
        }
        // The limits are read but not applied yet.
        SharedPreferences maxNumPreferences;
        if (gender) {
            maxNumPreferences = SpStore.get("NOVEL_SP_AD").preferences;
            if (maxNumPreferences != null) {
                maxNumPreferences.getInt("key_legal_banner_append_download_ad_max_num", -1);
            }
        } else {
            maxNumPreferences = SpStore.get("NOVEL_SP_AD").preferences;
            if (maxNumPreferences != null) {
                maxNumPreferences.getInt("key_illegal_banner_append_download_ad_max_num", -1);
            }
        }

        SharedPreferences maxDaysPreferences;
        if (gender) {
            maxDaysPreferences = SpStore.get("NOVEL_SP_AD").preferences;
            if (maxDaysPreferences != null) {
                maxDaysPreferences.getInt("key_legal_banner_append_download_ad_max_days", -1);
            }
        } else {
            maxDaysPreferences = SpStore.get("NOVEL_SP_AD").preferences;
            if (maxDaysPreferences != null) {
                maxDaysPreferences.getInt("key_illegal_banner_append_download_ad_max_days", -1);
            }
        }
        long curTime = System.currentTimeMillis();

        return null;
    }

    public static AnimatableTransform parseLayer(JsonReader reader, Composition composition) throws IOException {
        String name;
        // The transform may arrive as its own object or as bare members at the current reader
        // position. The object is closed below only if it was opened here, which keeps the reader
        // aligned for the caller.
        boolean isObject = reader.peek() == JsonToken.BEGIN_OBJECT;
        if (isObject) {
            reader.beginObject();
        }
        AnimatablePathValue anchorPoint = null;
        AnimatableScaleValue scale = null;
        AnimatableIntegerValue opacity = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatableFloatValue rotation = null;
        AnimatableFloatValue startOpacity = null;
        AnimatableFloatValue endOpacity = null;
        while (reader.hasNext()) {
            name = reader.nextName();
            switch (name) {
                // The "a" entry is an object whose only used member is "k". Other members are
                // skipped so the following reads stay in step.
                case "a":
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if (reader.nextName().equals("k")) {
                            anchorPoint = parsePathValue(reader, composition);
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case "o":
                    opacity = parseInteger(reader, composition);
                    break;
                case "p":
                    position = parseSplitPath(reader, composition);
                    break;
                case "r":
                    rotation = readScaledItem(reader, composition, false);
                    break;
                case "s":
                    scale = new AnimatableScaleValue(parseKeyframes(reader, composition, 1.0F, ScaleXYParser.INSTANCE));
                    break;
                case "eo":
                    endOpacity = readScaledItem(reader, composition, false);
                    break;
                case "rz":
                    // Only a warning is recorded, and the value is skipped so later names still
                    // parse.
                    composition.addWarning("Lottie doesn't support 3D layers.");
                    reader.skipValue();
                    break;
                case "so":
                    startOpacity = readScaledItem(reader, composition, false);
                    break;
                // Unknown names must be skipped, not ignored, or the next nextName() call would
                // land on a value.
                default:
                    reader.skipValue();
                    break;
            }
        }
        if (isObject) {
            reader.endObject();
        }
        // Anchor point, scale and opacity always get defaults, with scale defaulting to (1, 1).
        // Position, rotation and the start and end opacities can still be null in the returned
        // transform.
        if (anchorPoint == null) {
            Log.w("LOTTIE", "Layer has no transform property. You may be using an unsupported layer type such as a camera.");
            anchorPoint = new AnimatablePathValue();
        }
        if (scale == null) {
            scale = new AnimatableScaleValue(new ScaleXY(1.0f, 1.0f));
        }
        if (opacity == null) {
            opacity = new AnimatableIntegerValue();
        }
        return new AnimatableTransform(anchorPoint, position, scale, rotation, opacity, startOpacity, endOpacity);
    }

    // Checks the vendor notch APIs first, then falls back to the display cutout on API 28+.
    public static boolean hasNotch(Activity activity) {
        String str = Build.MANUFACTURER;
        int INT = 0;
        if ("Xiaomi".equals(str)) {
            try {
                Class classType = activity.getClassLoader().loadClass("android.os.SystemProperties");
                INT = (Integer) classType.getMethod("getInt", new Class[]{String.class, Integer.TYPE}).invoke(classType, new Object[]{new String("ro.miui.notch"), new Integer(0)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each vendor probe runs only if the earlier ones found nothing, and the first positive
        // result returns true. A reflection failure is printed and counts as no notch from that
        // source.
        if (INT != 1) {
            boolean ret = false;
            try {
                Class HwNotchSizeUtil = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                ret = ((Boolean) HwNotchSizeUtil.getMethod("hasNotchInScreen", new Class[0]).invoke(HwNotchSizeUtil, new Object[0])).booleanValue();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (!ret && !activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                boolean fEATURE_CUT_OUT_IDENTIFICATION = false;
                try {
                    Class classType = activity.getClassLoader().loadClass("android.util.FtFeature");
                    fEATURE_CUT_OUT_IDENTIFICATION = ((Boolean) classType.getMethod("isFeatureSupport", new Class[]{Integer.TYPE}).invoke(classType, new Object[]{Integer.valueOf(32)})).booleanValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This model is treated as notched even when every probe above reports nothing.
                if (!fEATURE_CUT_OUT_IDENTIFICATION && !"V1938CT".equalsIgnoreCase(Build.MODEL)) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        // On API 28 and up this changes the window's UI visibility and cutout mode
                        // before reading the insets, so calling it has a lasting side effect on
                        // the activity's window.
                        if (decorView != null && Build.VERSION.SDK_INT >= 28) {
                            decorView.setSystemUiVisibility(1028);
                            WindowManager.LayoutParams lp = window.getAttributes();
                            lp.layoutInDisplayCutoutMode = 1;
                            window.setAttributes(lp);
                            // Root insets are null until the decor view is attached, so calling
                            // this before the window is shown reports no notch.
                            WindowInsets windowInsets = decorView.getRootWindowInsets();
                            if (windowInsets == null) {
                                return false;
                            }
                            DisplayCutout cutout = windowInsets.getDisplayCutout();
                            return cutout != null;
                        }
                    }
                    return false;
                }
                return true;
            }
            return true;
        }
        return true;
    }

    public static void reportPageShow(String id, String from) {
        JSONObject reportData = new JSONObject();
        // If a put fails, the exception is printed and the event is still sent with the fields
        // added up to that point.
        try {
            reportData.put("source", from);
            reportData.put("type", "show");
            reportData.put("page", id);
            reportData.put("from", "novel");
            reportData.put("value", "");
            JSONObject ext = new JSONObject();
            ext.put("gid", String.valueOf(NovelUtils.getCatalogUpdateTime()));
            reportData.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatsManager ubcMgr = StatsProvider.getManager();
        String infoStr = ubcMgr.wrapPayload(reportData.toString());
        // The event goes out only when a listener is registered. Otherwise nothing is reported.
        if (ubcMgr.getEventListener() != null) {
            ubcMgr.getEventListener().onEvent("753", infoStr);
        }
    }

    public static int getTextSize() {
        SharedPreferences preferences = QuickConfigPlugin.getInstance().mSp;
        if (preferences != null) {
            // Falls back to 1 both when the key is absent and when preferences are unavailable.
            return preferences.getInt("key_text_size", 1);
        }
        return 1;
    }


    public static void reportNovelEvent(String reason, String action, String ab, String label) {
        logEvent(reason, action, ab, label, "novel", "", null);
    }


    public static View createBannerView(boolean offline, boolean isCaching, PairResult bannerInfos) {
        if (bannerInfos == null) {
            return null;
        }
        View view;
        if (!TextUtils.isEmpty(bannerInfos.first)) {
            // Each of the two views is built with the other one's label, so the second and third
            // entries are cross-paired.
            View firstView = createAdView(offline, isCaching, bannerInfos, bannerInfos.second,
                    bannerInfos.third != null ? bannerInfos.third.label : null);
            View secondView = createAdView(offline, isCaching, bannerInfos, bannerInfos.third,
                    bannerInfos.second != null ? bannerInfos.second.label : null);
            ComposeAdView inner = new ComposeAdView(offline);
            view = inner;
            RelativeLayout containerOne = inner.containerOne;
            // If a container or a view is missing, that slot stays empty and the composed view is
            // still returned.
            if (containerOne != null && firstView != null) {
                containerOne.addView(firstView);
            }
            RelativeLayout containerTwo = inner.containerTwo;
            if (containerTwo != null && secondView != null) {
                containerTwo.addView(secondView);
            }
        } else {
            // With an empty first field, only the second entry is used and no label is passed.
            view = createAdView(offline, isCaching, bannerInfos, bannerInfos.second, null);
        }
        return view;
    }
}
