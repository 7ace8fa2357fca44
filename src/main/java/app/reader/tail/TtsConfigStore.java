/*
 * Keeps text-to-speech preferences as strings in the voice play manager reached through
 * ReaderBridge.instance, and loads voice lists from the host. Saves write only when the value
 * changes and report whether they did; reads parse the string back to int, falling back to a
 * default when the bridge is absent. loadConfigs asks the host for three JSON strings in turn (the
 * offline multi-role voice, the online voice list and the encoded voice list) and fills the
 * VoicePlayManager fields from them.
 */
package app.reader.tail;

import android.text.TextUtils;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONArray;
import org.json.JSONObject;

import app.reader.control.ReadController;
import app.reader.ReaderViewBridge;
import app.reader.callback.ReaderBridge;
import app.reader.menu.ReaderHelper;

public abstract class TtsConfigStore {
    public static boolean loaded;
    public static int cachedSpeaker = -1;
    public static int cachedType;

    /**
     * Returns true only when a new value was written; an equal stored value or a missing bridge
     * gives false.
     */
    public static boolean saveString(String key, String value) {
        ReadController viewBridge = (ReadController) ReaderBridge.instance;
        if (viewBridge != null) {
            // 检查旧值，如果没有变化，则不需要保存
            String oldValue = viewBridge.voicePlayManager.getString(key, "");
            if (!TextUtils.equals(value, oldValue)) {
                viewBridge.voicePlayManager.putString(key, value);
                return true;
            }
        }
        return false;
    }

    /**
     * Values are stored as strings and parsed back to int. With no bridge the result is defValue.
     */
    public static int getInt(String key, int defValue) {
        ReadController viewBridge = (ReadController) ReaderBridge.instance;
        if (viewBridge != null) {
            // A stored value that is not an integer makes parseInt throw NumberFormatException,
            // which is not caught here.
            return Integer.parseInt(viewBridge.voicePlayManager
                    .getString(key, String.valueOf(defValue)));
        }
        return defValue;
    }

    public static void loadConfigs() {
        try {
            JSONObject offlineJsonObj = null;
            ReaderViewBridge viewBridge = ReaderHelper.getDanmuManager();
            String offlineStr;
            String onlineStr;
            String encodeOfflineStr;

            offlineStr = viewBridge == null ? null :
                    (String) viewBridge.invokeHost(
                            "GET_LEGAL_READER_MR_TTS_CONFIG", null);
            // A null or malformed string throws here and jumps to the outer catch, which skips
            // both lists below and leaves loaded false.
            offlineJsonObj = new JSONObject(offlineStr);
            VoicePlayManager.multiRoleVoice =
                    VoiceConfig2.fromJson(offlineJsonObj);

            // 获取合法阅读器TTS配置
            viewBridge = ReaderHelper.getDanmuManager();
            onlineStr = viewBridge == null ? null :
                    (String) viewBridge.invokeHost(
                            "GET_LEGAL_READER_TTS_CONFIG", null);

            // This inner catch keeps a bad online list from stopping the encoded list from
            // loading.
            try {
                JSONArray onlineArr = new JSONArray(onlineStr);
                if (onlineArr.length() > 0) {
                    // The old list is cleared only after a non-empty array has parsed, so an empty
                    // or failed response keeps the previous voices; entries that are not objects
                    // are skipped.
                    VoicePlayManager.getOnlineVoices().clear();
                    int i = 0;
                    while (i < onlineArr.length()) {
                        JSONObject jsonObj = onlineArr.optJSONObject(i);
                        if (jsonObj != null) {
                            VoiceConfig2 voiceConfig2 =
                                    VoiceConfig2.fromJson(jsonObj);
                            if (voiceConfig2 != null) {
                                VoicePlayManager.getOnlineVoices().add(voiceConfig2);
                            }
                        }
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 加载编码TTS配置
            viewBridge = ReaderHelper.getDanmuManager();
            encodeOfflineStr = viewBridge == null ? null :
                    (String) viewBridge.invokeHost(
                            "GET_ENCODE_READER_TTS_CONFIG", null);

            try {
                JSONArray encodeOfflineArr = new JSONArray(encodeOfflineStr);
                // This list is not cleared first, so new entries are appended to those already
                // held.
                if (encodeOfflineArr.length() > 0) {
                    int i = 0;
                    while (i < encodeOfflineArr.length()) {
                        JSONObject jsonObj = encodeOfflineArr.optJSONObject(i);
                        if (jsonObj != null) {
                            VoiceConfig2 voiceConfig2 =
                                    VoiceConfig2.fromJson(jsonObj);
                            if (voiceConfig2 != null) {
                                VoicePlayManager.getEncodeVoices().add(voiceConfig2);
                            }
                        }
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set even when either list failed to parse; only a failure on the offline object
            // leaves it unset.
            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getSpeaker() {
        return getInt("speaker", -1);
    }

    /** A speaker has been chosen (and not cleared by switching to the AI roles). */
    public static boolean isSpeakerSet() {
        return getSpeaker() != -1;
    }

    /** Disabling clears the chosen speaker; enabling keeps whatever is stored. */
    public static void setSpeakerEnabled(boolean enabled) {
        if (!enabled) {
            saveString("speaker", "-1");
        }
    }

    public static boolean saveMultiOfflineType(boolean isOffline) {
        // The key is spelled "muti_offline_type" in both writer and reader; true stores 1 and
        // false stores 2, and isMultiOfflineType reads 1 as true, so an unset key counts as false.
        return saveString("muti_offline_type", String.valueOf(isOffline ? 1 : 2));
    }

    public static boolean isTypeOne() {
        // Reads the key written by saveType; the default 2 makes an unset type read as false.
        return getInt("type", 2) == 1;
    }

    public static int getSpeed() {
        return getInt("speed", 5);
    }

    public static boolean isMultiOfflineType() {
        return getInt("muti_offline_type", 2) == 1;
    }

    public static boolean saveType(boolean isOffline) {
        return saveString("type", String.valueOf(isOffline ? 1 : 2));
    }
}
