/*
 * Tracks two UBC flows for TTS, with ids "13" and "20", in static state. Each start method opens a
 * flow through CursorCloser and keeps its UnionFlowHelper, and the matching finish method attaches
 * TtsConfig's click payload with duration, ends the flow and clears the reference. flowActive is
 * set by both start methods and cleared by both finish methods, while flowIdle is set true by
 * startFlow13 and false by startFlow20.
 */
package app.novel.reader;

import android.util.Log;

import org.json.JSONObject;

import app.ad.inner.union.ubc.UnionFlowHelper;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.widget.novel.reader.TtsConfig;

/**
 * tts ubc 流量
 */
public abstract class TtsUbcTracker {

    public static final boolean DEBUG = UbcUtils.DEBUG;
    // 标示当前是否存在ttsFlow

    public static boolean flowActive = false;
    // 标示当前ttsFlow闲置
    public static boolean flowIdle = true;


    public static UnionFlowHelper flow13;
    public static UnionFlowHelper flow20;


    /**
     * Does nothing unless startFlow13 ran since the last finish; clearing flow13 makes a repeated
     * call a no-op.
     */
    public static void finishFlow13() {
        if (flow13 != null) {
            JSONObject payload = TtsConfig.getInstance()
                    .buildClickPayload();

            flow13.setParamsWithDuration(payload.toString());
            flow13.end();

            flow13 = null;
            flowActive = false;

            if (DEBUG) {
                Log.d("TTSUbcDuration", "ubc 2.0 end ttsFlow");
            }
        }
    }

    public static void startFlow13() {
        flow13 = CursorCloser.getInstance()
                .beginFlow2("13");
        flowActive = true;
        flowIdle = true;

        if (DEBUG) {
            Log.d("TTSUbcDuration", "ubc 2.0 begin ttsFlow");
        }
    }

    /**
     * Unlike startFlow13 this marks the flow as not idle and logs nothing.
     */
    public static void startFlow20() {
        flow20 = CursorCloser.getInstance()
                .beginFlowWithType("20", 4);
        flowActive = true;
        flowIdle = false;
    }


    public static void finishFlow20() {
        if (flow20 != null) {
            JSONObject payload20 = TtsConfig.getInstance()
                    .buildClickPayload();
            flow20.setParamsWithDuration(payload20.toString());
            flow20.end();
            flow20 = null;
            flowActive = false;
        }
    }
}
