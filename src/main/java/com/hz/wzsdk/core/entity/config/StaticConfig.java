package com.hz.wzsdk.core.entity.config;

import java.io.Serializable;

/**
 * Server data bean (Gson): StaticConfig.
 */
public class StaticConfig implements Serializable {
    private int sceneRedCalcelMaxInterval;
    private boolean showRedFloat;
    private long videoIntervalTime;

    public int getSceneRedCalcelMaxInterval() {
        return sceneRedCalcelMaxInterval;
    }

    public void setSceneRedCalcelMaxInterval(int sceneRedCalcelMaxInterval) {
        this.sceneRedCalcelMaxInterval = sceneRedCalcelMaxInterval;
    }

    public boolean isShowRedFloat() {
        return showRedFloat;
    }

    public void setShowRedFloat(boolean showRedFloat) {
        this.showRedFloat = showRedFloat;
    }

    public long getVideoIntervalTime() {
        return videoIntervalTime;
    }

    public void setVideoIntervalTime(long videoIntervalTime) {
        this.videoIntervalTime = videoIntervalTime;
    }
}
