package com.telsaria.jtrw.bean;

/**
 * A page's request on the SDK's preferences: action "0" stores value under key, "1" reads it.
 */
public class PreferenceBean {

    public String action;
    public String key;
    public String value;
    public String jsToken;

    public String getAction() {
        return action;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getJsToken() {
        return jsToken;
    }
}
