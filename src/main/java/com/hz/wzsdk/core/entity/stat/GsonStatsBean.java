package com.hz.wzsdk.core.entity.stat;

import java.io.Serializable;

/**
 * The body of a statistics report: the records under "stats".
 */
public class GsonStatsBean<T> implements Serializable {

    private T stats;

    public T getStats() {
        return stats;
    }

    public void setStats(T stats) {
        this.stats = stats;
    }
}
