package com.talbenia.kankanzhuan.entity.entry;

/**
 * A finished task's reward.
 */
public class TaskProgress {

    private String coin;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
