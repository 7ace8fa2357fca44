package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Data of one voice-read API answer; its fields are filled from the response JSON.
 */
public class LiveCheckResult {
}
