package com.talbenia.kankanzhuan.entity.entry;

/**
 * The user's coins as the server counts them.
 */
public class UserTaskInfo {

    private long coin;
    private long todayCoin;

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public long getTodayCoin() {
        return todayCoin;
    }

    public void setTodayCoin(long todayCoin) {
        this.todayCoin = todayCoin;
    }
}
