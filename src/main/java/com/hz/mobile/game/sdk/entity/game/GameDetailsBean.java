package com.hz.mobile.game.sdk.entity.game;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class GameDetailsBean {
    private int id;
    private String appName;
    private String appIcon;
    private String appBrif;
    private String packageName;
    private String preReward;
    private int collected;
    private List<SubtaskGroup> subtaskGroups;

    public int getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppBrif() {
        return appBrif;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPreReward() {
        return preReward;
    }

    public int getCollected() {
        return collected;
    }

    public List<SubtaskGroup> getSubtaskGroups() {
        return subtaskGroups;
    }

    public static class SubtaskGroup {
        private String title;
        private String reward;
        private int status;

        public String getTitle() {
            return title;
        }

        public String getReward() {
            return reward;
        }

        public int getStatus() {
            return status;
        }
    }
}
