/*
 * Builds small JSON monitoring records with module, code, step and info fields, and sends each one
 * as a string through the AdTarget sender. The two methods differ only in their module and step
 * names and in what info carries. A failing put is ignored, so a partly filled record is still
 * sent.
 */
package app.reader.tts;

import org.json.JSONObject;

import app.novel.core.module.monitor.log.upload.AdTarget;

public class TtsStatReporter {

    public static TtsStatReporter instance;

    /**
     * The first argument goes into info; TtsFlowStat passes its error messages here.
     */
    public void reportDuration(String sentenceIndex,String code_desc) {
        JSONObject json = new JSONObject();
        try {
            // 模块名称
            json.put("module", "tts_voice_duration");
            json.put("code", code_desc);
            // 步骤
            json.put("step", "duration");
            // 附加信息
            json.put("info", sentenceIndex);
        } catch (Exception ignored) {
            // ignored
        }
        AdTarget.AdTargetImpl.getInstance().send(json.toString());
    }
    public void reportDisable(String ttsVoiceId,String code_desc) {
        JSONObject json = new JSONObject();
        try {
            // 模块名称
            json.put("module", "tts_voice_disable");
            json.put("code", code_desc);
            // 步骤
            json.put("step", "disable");
            // 附加信息
            json.put("info", ttsVoiceId);
        } catch (Exception ignored) {
            // ignored
        }
        AdTarget.AdTargetImpl.getInstance().send(json.toString());
    }

    public static TtsStatReporter getInstance() {
        if (instance == null) {
            synchronized (TtsStatReporter.class) {
                if (instance == null) {
                    instance = new TtsStatReporter();
                }
            }
        }
        return instance;
    }
}
