/*
 * Models a JSON ad response nested as novel, then piratedcontentextra, then dataset, with each
 * field bound to its JSON key through JsonKey annotations. getAdData walks that chain to reach the
 * NovelAdData. NovelAdData.toConfig then turns the banner settings into a ReaderPluginInfo and, as
 * a side effect, saves the cloud TTS speaker list into the NOVEL_SP_TTS preferences. The inner
 * classes are non-static, so each instance needs an enclosing NovelAdResponse.
 */
package app.novel.tts;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.common.json.JsonKeys;
import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;
import app.reader.PageCounter;
import app.reader.ErrorInfo;
import app.reader.ReaderPluginInfo;

/**
 * 小说模式广告响应体类
 */

public class NovelAdResponse {

    public class VoiceSpeaker {
        @JsonKeys.JsonKey("display_name")
        public  String  displayName;
        @JsonKeys.JsonKey("online_id")
        public  String  onlineId;
        @JsonKeys.JsonKey("model_name")
        public  String  modelName;

        /**
         * Builds one speaker entry for the array that toConfig stores; a caught JSONException
         * yields null, which toConfig would append to the array as a null entry.
         */
        public JSONObject toJson(){
            JSONObject jsObj = new JSONObject();
            try {
                jsObj.put("display_name", displayName);
                jsObj.put("online_id", onlineId);
                jsObj.put("model_name", modelName);
                return jsObj;
            }catch (JSONException je){
                je.printStackTrace();
                return null;
            }
        }
    }

    /**
     * TTS part of the ad payload; toConfig treats any nonzero cloudTtsOn as enabled and copies
     * freq into the page counter.
     */
    public class TtsAdConfig{
        @JsonKeys.JsonKey("cloud_tts_on")
        public int              cloudTtsOn;
        @JsonKeys.JsonKey("freq_type")
        public String           freqType;
        @JsonKeys.JsonKey("freq")
        public int              freq;
        @JsonKeys.JsonKey("speakers")
        public List<VoiceSpeaker> speakers;
    }

    public class BannerAd{
        @JsonKeys.JsonKey("top_banner_pic")
        public String topBannerPic;
        @JsonKeys.JsonKey("ad_freq_type")
        public String adFreqType;
        @JsonKeys.JsonKey("top_go_url")
        public String topGoUrl;
        @JsonKeys.JsonKey("ad_freq")
        public int adFreq;
        @JsonKeys.JsonKey("bottom_go_url")
        public String bottomGoUrl;
        @JsonKeys.JsonKey("bottom_banner_pic")
        public String bottomBannerPic;
    }

    public class NovelAdData {
        @JsonKeys.JsonKey("gid")
        public String  gid;
        @JsonKeys.JsonKey("provider")
        public String  provider;
        @JsonKeys.JsonKey("description")
        public String  description;
        @JsonKeys.JsonKey("adbanner")
        public BannerAd adBanner;
        @JsonKeys.JsonKey("ttsad")
        public TtsAdConfig ttsAd;

        // 把广告配置数据转化为插件信息，并保存云端TTS的发音人配置
        public ReaderPluginInfo toConfig() {
            // Without a banner no config is returned, so the speaker list is not saved either,
            // even when ttsAd is present.
            if(adBanner == null) return null;
            ReaderPluginInfo conf = new ReaderPluginInfo();
            conf.title = description;
            conf.subtitle = provider;
            // 把ad_freq转换进去
            ErrorInfo meta = new ErrorInfo();
            conf.meta = meta;
            meta.count = adBanner.adFreq;
            String adType = adBanner.adFreqType;
            String bottomImagePath =  adBanner.bottomBannerPic;
            String bottomActionUrl =  adBanner.bottomGoUrl;
            meta.message = adBanner.topBannerPic;
            meta.code = adBanner.topGoUrl;
            // 设置PageCounter参数
            conf.pageCounter = new PageCounter();
            // Returning here leaves the PageCounter with its default count and skips saving
            // speakers.
            if(ttsAd == null) return conf;
            String counterType = ttsAd.freqType;
            conf.pageCounter.count = ttsAd.freq;

            // Speakers are saved only when cloud TTS is on and the list is non-empty; otherwise
            // any earlier stored value stays as it was. For example, cloudTtsOn 1 with two
            // speakers stores a two-element array, each element carrying display_name, online_id
            // and model_name.
            if(ttsAd.cloudTtsOn != 0 && ttsAd.speakers != null && ttsAd.speakers.size()>0){
                JSONArray jsAry = new JSONArray();
                for(int i=0;i<ttsAd.speakers.size();i++) {
                    jsAry.put(ttsAd.speakers.get(i).toJson());
                }
                String speakerConfStr =   jsAry.toString();
                NovelSpHelper.getInstance("NOVEL_SP_TTS").putString("key_encode_reader_tts_config", speakerConfStr);
            }
            return conf;
        }
    }

    public class DatasetHolder{
        @JsonKeys.JsonKey("dataset")
        public NovelAdData dataset;
    }

    public class PiratedContentExtraHolder {
        @JsonKeys.JsonKey("piratedcontentextra")
        public DatasetHolder piratedContentExtra;
    }

    @JsonKeys.JsonKey("novel")
    public PiratedContentExtraHolder novel;

    /**
     * Returns the dataset only when novel, piratedContentExtra and dataset are all non-null;
     * otherwise it returns null.
     */
    public NovelAdData getAdData(){
        if (novel!=null){
            if (novel.piratedContentExtra!=null){
                if (novel.piratedContentExtra.dataset!=null){
                    return novel.piratedContentExtra.dataset;
                }
            }
        }
        return null;
    }
}
