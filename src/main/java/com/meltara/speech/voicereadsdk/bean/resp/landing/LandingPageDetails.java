package com.meltara.speech.voicereadsdk.bean.resp.landing;

/**
 * Data of one voice-read API answer; its fields are filled from the response JSON.
 */
public class LandingPageDetails {
}
