package com.hz.wzsdk.ui.entity.clock;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class ClockCfgBean {
    private List<ClockListBean> list;
    private String punchCfgId;
    private String punchTip;
    private int todayDateCode;
    private int todayPunchStatus;

    public List<ClockListBean> getList() {
        return list;
    }

    public String getPunchCfgId() {
        return punchCfgId;
    }

    public String getPunchTip() {
        return punchTip;
    }

    public int getTodayDateCode() {
        return todayDateCode;
    }

    public int getTodayPunchStatus() {
        return todayPunchStatus;
    }

    public static class ClockListBean {
        private int currencyType;
        private int punchGift;
        private float rewardAmount;
        private float rewardGold;
        private int status;
        private int weekCode;
        private boolean empty;

        public int getCurrencyType() {
            return currencyType;
        }

        public int getPunchGift() {
            return punchGift;
        }

        public float getRewardAmount() {
            return rewardAmount;
        }

        public float getRewardGold() {
            return rewardGold;
        }

        public int getStatus() {
            return status;
        }

        public int getWeekCode() {
            return weekCode;
        }

        public boolean isEmpty() {
            return empty;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

    }

}
