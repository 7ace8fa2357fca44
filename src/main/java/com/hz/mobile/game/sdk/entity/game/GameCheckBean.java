package com.hz.mobile.game.sdk.entity.game;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class GameCheckBean {
    private String downloadUrl;
    private String packageName;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
