package com.hz.mobile.game.sdk.entity.game;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class GameOther {
    private int adId;
    private String adName;
    private float reward;
    private String iconPath;

    public int getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }

    public float getReward() {
        return reward;
    }

    public String getIconPath() {
        return iconPath;
    }
}
