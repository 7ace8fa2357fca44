package com.meltara.speech.voicereadsdk.bean.resp.distribute;

/**
 * Data of one voice-read API answer; its fields are filled from the response JSON.
 */
public class AdvertDistributeDetails {
}
