package com.hz.wzsdk.ui.entity.invite;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class InviteApprentTaskBean {
    private List<ApprentTaskItem> list;

    public List<ApprentTaskItem> getList() {
        return list;
    }

    public static class ApprentTaskItem {
        private String name;
        private float rewardAmount;
        private int status;

        public String getName() {
            return name;
        }

        public float getRewardAmount() {
            return rewardAmount;
        }

        public int getStatus() {
            return status;
        }

    }

}
