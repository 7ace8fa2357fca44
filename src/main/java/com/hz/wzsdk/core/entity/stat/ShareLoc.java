package com.hz.wzsdk.core.entity.stat;

/**
 * 分享位置: where a share starts, sent as "loc" with the share and its statistic.
 */
public enum ShareLoc {
    UNKNOWN(0), APP_DETAIL(1), GAME(2), TASK(3), MGAME(4), FUNC(5), Invitation(6), Fission(7), H5(8);

    private final int index;

    ShareLoc(int index) {
        this.index = index;
    }

    public int indexOf() {
        return index;
    }
}
