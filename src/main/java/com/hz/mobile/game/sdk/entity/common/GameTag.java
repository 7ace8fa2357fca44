package com.hz.mobile.game.sdk.entity.common;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class GameTag {
    private String name;

    public String getName() {
        return name;
    }
}
