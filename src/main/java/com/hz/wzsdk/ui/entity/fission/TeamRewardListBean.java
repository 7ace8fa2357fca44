package com.hz.wzsdk.ui.entity.fission;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class TeamRewardListBean {
    public static class ListItemBean {
        private float amount;
        private String date;

        public float getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

    }

}
