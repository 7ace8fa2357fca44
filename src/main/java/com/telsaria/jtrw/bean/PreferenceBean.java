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

    // JsonUtil2.fromMap fills the bean through these setters
    public void setAction(String action) {
        this.action = action;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setJsToken(String jsToken) {
        this.jsToken = jsToken;
    }
}
