package com.baidu.searchbox.story;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import java.util.Map;

import hostapp.runtime.core.context.ActivityStack;
import novelsdk.core.reader.common.device.runtime.AppRuntimeUtils;
import app.novel.detail.js.NovelJsInterface;
import novelsdk.core.reader.common.tts.resume.TtsResumeRunnable;
import app.ad.inner.components.sailor.base.SailorBaseComponent;
import app.ad.inner.union.stats.UbcUtils;
import novelsdk.core.reader.host.task.ReadTimeTaskManager;
import org.json.JSONObject;

import app.reader.ReaderViewBridge;
import ad.inside.view.AdStateListener;
import storylib.novel.api.data.store.manager.local.hudong.NovelNetworkUtils;
import storylib.novel.api.data.store.manager.local.sp.wrapper.NovelSharePrefsWrapper;
import storylib.novel.api.data.store.manager.tts.TtsConfigManager;
import app.data.model.ItemHolder;
import app.data.model.Service2;
import app.novel.reader.NovelPrefsHolder;
import storylib.novel.api.reader.ReaderContextHelper;
import app.novel.reader.ReaderStateRunnable;
import storylib.novel.api.reader.tts.reward.NovelUtils;

/**
 * Answers reader-side queries by string key through invokeHost; every result is boxed as Object,
 * so callers must know the type each key yields.
 */
public class NovelCoreReaderManagerCallbackImpl extends SailorBaseComponent implements ReaderViewBridge {

    public static class CallbackStub implements AdStateListener {

        public CallbackStub(ReaderStateRunnable readerStateRunnable) {
        }

    }

    @Override
    public Object invokeHost(String key, Object args) {
        // A null or empty key returns null, the same as an unknown key.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String ttsParam = null;
        // The key is first mapped to an int code and the second switch acts on it; an unmatched
        // key leaves -1 and falls to the null default.
        int c = -1;
        boolean z = false;
        switch (key) {
            case "COMMENT_IS_ONLINE":
                c = 6;
                break;
            case "DANMU_IS_USER_OPEN":
                c = 4;
                break;
            case "DANMU_IS_ONLINE":
                c = 10;
                break;
            case "IS_DEVICE_HAS_NOTCH":
                c = 7;
                break;
            case "GET_HUDONG_CACHE_CID_MAP":
                c = 1;
                break;
            case "GET_LEGAL_READER_TTS_CONFIG":
                c = 5;
                break;
            case "CHECK_CAN_SHOW_LEGAL_BANNER_AD":
                c = 9;
                break;
            case "CHECK_CAN_PLAY_LEGAL_TTS":
                c = 11;
                break;
            case "START_BD_ACT_READ_TIME_TASK":
                c = 3;
                break;
            case "GET_NOVEL_RES_COLOR":
                c = 2;
                break;
            case "GET_LEGAL_READER_MR_TTS_CONFIG":
                c = 0;
                break;
            case "GET_ENCODE_READER_TTS_CONFIG":
                c = 12;
                break;
            case "GET_NOVEL_RES_DRAWABLE":
                c = 8;
                break;
            default:
                break;
        }
        switch (c) {
            case 0:
                // A fixed JSON text, returned as a String and not parsed here.
                return "        {\n            \"display_name\":\"多角色朗读\",\n            \"online_id\":6000,\n            \"model_name\":\"yyjw\"\n        }\n";
            case 1:
                Map<String, ItemHolder> iterator = NovelNetworkUtils.hudongCidMap;
                // Yields the live key set of the shared map, or null while the map is unset.
                return iterator != null ? iterator.keySet() : null;
            case 2:
                // A missing or non-String argument yields Integer 0 and never touches resources.
                if (args == null || !(args instanceof String)) {
                    return 0;
                }
                String colorName = (String) args;
                int binId = 0;
                try {
                    // getIdentifier gives 0 for an unknown name, so a bad name ends up the same as
                    // a thrown lookup.
                    binId = UbcUtils.getAppContext().getResources().getIdentifier(colorName, "color", UbcUtils.getPackageName2(false));
                } catch (Exception e) {
                    // the id stays 0 when the lookup fails
                }
                return AppRuntimeUtils.getColor(binId);
            case 3:
                NovelJsInterface novelJsInterface = new NovelJsInterface();
                // The read-time task starts only when the new interface already holds a pending
                // listener; the interface is returned either way.
                if (novelJsInterface.pendingListener != null) {
                    ReadTimeTaskManager.start();
                }
                return novelJsInterface;
            case 4:
                SharedPreferences sp = NovelSharePrefsWrapper.get("NOVEL_SP_HUDONG").sharedPreferences;
                // The user-open flag defaults to true, both for a missing key and when no
                // preferences object exists.
                return sp != null ? Boolean.valueOf(sp.getBoolean("KEY_DANMU_IS_USER_OPEN", true)) : Boolean.TRUE;
            case 5:
                return AppRuntimeUtils.getLegalTtsConfig();
            case 6:
                SharedPreferences sp2 = NovelSharePrefsWrapper.get("NOVEL_SP_HUDONG").sharedPreferences;
                // Unlike the user-open flag, the comment-online flag defaults to false.
                return sp2 != null ? Boolean.valueOf(sp2.getBoolean("KEY_COMMENT_ONLINE", false)) : Boolean.FALSE;
            case 7:
                Context context3 = UbcUtils.getAppContext();
                boolean hasNotch = false;
                // Below API 24 the answer is always false, and no ROM detection or caching takes
                // place.
                if (Build.VERSION.SDK_INT < 24) {
                    return Boolean.valueOf(false);
                }
                String romName = AppRuntimeUtils.romName;
                // ROM detection runs only while no name is cached. The variable c is free to reuse
                // here because the outer switch has already chosen this branch.
                if (romName == null) {
                    String lowerCaseManufacturer = Build.MANUFACTURER.toLowerCase();
                    switch (lowerCaseManufacturer) {
                        case "smartisan":
                            c = 0;
                            break;
                        case "gionee":
                            c = 1;
                            break;
                        case "huawei":
                            c = 2;
                            break;
                        case "xiaomi":
                            c = 3;
                            break;
                        case "oppo":
                            c = 4;
                            break;
                        case "vivo":
                            c = 5;
                            break;
                        case "meizu":
                            c = 6;
                            break;
                        case "nubia":
                            c = 7;
                            break;
                        default:
                            c = -1;
                            break;
                    }
                    // the detected ROM name and version are cached in AppRuntimeUtils
                    switch (c) {
                        case 0:
                            // The assignment inside the condition stores romVersion even when the
                            // property is empty. The fallback name goes only into the local
                            // variable and is not cached, so detection repeats on the next call.
                            if (!TextUtils.isEmpty(AppRuntimeUtils.romVersion = AppRuntimeUtils.getSystemProperty("ro.smartisan.version"))) {
                                AppRuntimeUtils.romName = "SMARTISAN";
                                romName = "SMARTISAN";
                                break;
                            } else {
                                romName = AppRuntimeUtils.getDefaultRomName();
                                break;
                            }
                        case 1:
                            if (!TextUtils.isEmpty(AppRuntimeUtils.romVersion = AppRuntimeUtils.getSystemProperty("ro.gn.sv.version"))) {
                                AppRuntimeUtils.romName = "GIONEE";
                                romName = "GIONEE";
                                break;
                            } else {
                                romName = AppRuntimeUtils.getDefaultRomName();
                                break;
                            }
                        case 2:
                            if (!TextUtils.isEmpty(AppRuntimeUtils.romVersion = AppRuntimeUtils.getSystemProperty("ro.build.version.emui"))) {
                                AppRuntimeUtils.romName = "EMUI";
                                romName = "EMUI";
                                break;
                            } else {
                                romName = AppRuntimeUtils.getDefaultRomName();
                                break;
                            }
                        case 3:
                            if (!TextUtils.isEmpty(AppRuntimeUtils.romVersion = AppRuntimeUtils.getSystemProperty("ro.miui.ui.version.name"))) {
                                AppRuntimeUtils.romName = "MIUI";
                                romName = "MIUI";
                                break;
                            } else {
                                romName = AppRuntimeUtils.getDefaultRomName();
                                break;
                            }
                        case 4:
                            if (!TextUtils.isEmpty(AppRuntimeUtils.romVersion = AppRuntimeUtils.getSystemProperty("ro.build.version.opporom"))) {
                                AppRuntimeUtils.romName = "OPPO";
                                romName = "OPPO";
                                break;
                            } else {
                                romName = AppRuntimeUtils.getDefaultRomName();
                                break;
                            }
                        case 5:
                            if (!TextUtils.isEmpty(AppRuntimeUtils.romVersion = AppRuntimeUtils.getSystemProperty("ro.vivo.os.version"))) {
                                AppRuntimeUtils.romName = "VIVO";
                                romName = "VIVO";
                                break;
                            } else {
                                romName = AppRuntimeUtils.getDefaultRomName();
                                break;
                            }
                        case 6:
                            // Flyme is recognised from Build.DISPLAY, so this branch leaves
                            // romVersion unchanged.
                            if (Build.DISPLAY.toUpperCase().contains("FLYME")) {
                                AppRuntimeUtils.romName = "FLYME";
                                romName = "FLYME";
                                break;
                            } else {
                                romName = AppRuntimeUtils.getDefaultRomName();
                                break;
                            }
                        case 7:
                            if (!TextUtils.isEmpty(AppRuntimeUtils.romVersion = AppRuntimeUtils.getSystemProperty("ro.build.rom.id"))) {
                                AppRuntimeUtils.romName = "NUBIA";
                                romName = "NUBIA";
                                break;
                            } else {
                                romName = AppRuntimeUtils.getDefaultRomName();
                                break;
                            }
                        default:
                            romName = AppRuntimeUtils.getDefaultRomName();
                            break;
                    }
                }
                // Any reflection failure below is printed and leaves hasNotch false.
                if (TextUtils.equals(romName, "EMUI")) {
                    try {
                        Class<?> HwNotchSizeUtil = context3.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                        hasNotch = ((Boolean) HwNotchSizeUtil.getMethod("hasNotchInScreen", new Class[0]).invoke(HwNotchSizeUtil, new Object[0])).booleanValue();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else if (TextUtils.equals(romName, "MIUI")) {
                    try {
                        Class<?> SystemProperties = context3.getClassLoader().loadClass("android.os.SystemProperties");
                        // MIUI reports a notch only when ro.miui.notch reads exactly 1; a missing
                        // value reads as 0.
                        hasNotch = ((Integer) SystemProperties.getMethod("getInt", new Class[]{String.class, Integer.TYPE}).invoke(SystemProperties, new Object[]{"ro.miui.notch", Integer.valueOf(0)})).intValue() == 1;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } else if (TextUtils.equals(romName, "OPPO")) {
                    hasNotch = context3.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                } else if (TextUtils.equals(romName, "VIVO")) {
                    try {
                        Class<?> FtFeature = context3.getClassLoader().loadClass("android.util.FtFeature");
                        hasNotch = ((Boolean) FtFeature.getMethod("isFeatureSupport", new Class[]{Integer.TYPE}).invoke(FtFeature, new Object[]{Integer.valueOf(32)})).booleanValue();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                } else if ("ONEPLUS A6000".equals(Build.MODEL)) {
                    hasNotch = true;
                }
                return Boolean.valueOf(hasNotch);
            case 8:
                // Returns null for a non-String argument and for any failure while loading the
                // drawable.
                if (args == null || !(args instanceof String)) {
                    return null;
                }
                String resName = (String) args;
                try {
                    return AppRuntimeUtils.getDrawable(resName);
                } catch (Exception e6) {
                    return null;
                }
            case 9:
                SharedPreferences sp3 = NovelSharePrefsWrapper.get("NOVEL_SP_READER").sharedPreferences;
                // Banner ads are allowed by default when nothing is stored.
                boolean z2 = sp3 != null ? sp3.getBoolean("key_can_show_legal_banner_ad", true) : true;
                return Boolean.valueOf(z2);
            case 10:
                SharedPreferences sp4 = NovelSharePrefsWrapper.get("NOVEL_SP_HUDONG").sharedPreferences;
                if (sp4 != null) {
                    z = sp4.getBoolean("KEY_DANMU_ONLINE", false);
                }
                return Boolean.valueOf(z);
            case 11:
                String bookId = ReaderContextHelper.getCurrentBookId();
                boolean isTtsPlaying = false;
                // Without a JSONObject argument the call counts as not playing and has no TTS
                // params. optString returns "" for a missing key, and the isEmpty check below
                // treats that as absent.
                if (args != null && (args instanceof JSONObject)) {
                    JSONObject ttsParamData = (JSONObject) args;
                    isTtsPlaying = ttsParamData.optBoolean("isTtsPlaying");
                    ttsParam = ttsParamData.optString("ttsParams");
                }
                Service2 ttsConfig = TtsConfigManager.getConfig(bookId);
                // The playing flag is written onto the config before the config goes into the
                // intent.
                ttsConfig.ttsPlaying = isTtsPlaying;
                // The reward gate applies only when the user is not exempt, the reward duration is
                // positive and rewards are enabled. Otherwise playback is allowed.
                if (!NovelPrefsHolder.instance.isExempt() && ttsConfig.rewardDuration > 0 && NovelUtils.isRewardEnabled()) {
                    long curTime = System.currentTimeMillis();
                    long playJiliExpireTime = -1;
                    SharedPreferences spReader = NovelSharePrefsWrapper.get("NOVEL_SP_READER").sharedPreferences;
                    if (spReader != null) {
                        // The default of -1 lies before any real timestamp, so with nothing stored
                        // the dialog is always shown.
                        playJiliExpireTime = spReader.getLong("key_legal_tts_reward_play_expire_time", -1L);
                    }
                    // The dialog shows once the stored expiry has passed. For example, with an
                    // expiry at 1000 ms and the current time at 1001 ms it shows. At exactly the
                    // expiry time, playback is still allowed.
                    if (curTime > playJiliExpireTime) {
                        Intent intent = new Intent(ActivityStack.getContext(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "show_tts_jili_dialog");
                        intent.putExtra("is_fullscreen", true);
                        intent.putExtra("ttsJiliData", ttsConfig);
                        // The value is FLAG_ACTIVITY_NEW_TASK. It is needed because the context
                        // from ActivityStack may not be an Activity.
                        intent.addFlags(268435456);
                        ActivityStack.getContext().startActivity(intent);
                        if (isTtsPlaying && !TextUtils.isEmpty(ttsParam) && !TextUtils.isEmpty(ttsConfig.ttsText)) {
                            // Resumes TTS 1500 ms after the dialog launches, only if it was
                            // playing and both the params and the config text are non-empty. new
                            // Handler() binds to the calling thread's Looper, so this thread must
                            // have one.
                            new Handler().postDelayed(new TtsResumeRunnable(ttsConfig, ttsParam), 1500);
                        }
                        // false means playback is blocked while the reward dialog is up. true
                        // below means TTS may play.
                        return Boolean.valueOf(false);
                    }
                }
                return Boolean.valueOf(true);
            case 12:
                return AppRuntimeUtils.getEncodeTtsConfig();
            default:
                return null;
        }
    }

}
