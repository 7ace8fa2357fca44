package com.hz.mobile.game.sdk.entity.common;

import com.hz.wzsdk.core.entity.AdAdapterBean;

/**
 * A row of a game rank: the rank adapters number the rows that are not ads.
 */
public class GameRankingSetBean extends AdAdapterBean {
    private int ranking;

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
