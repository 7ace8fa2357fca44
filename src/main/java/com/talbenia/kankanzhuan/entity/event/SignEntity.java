package com.talbenia.kankanzhuan.entity.event;

/**
 * One day of the sign-in week: its label ("今天" for today), its coins, and flag 1 once signed.
 */
public class SignEntity {

    private String dateStr;
    private String coin;
    private int flag;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
