package com.hz.wzsdk.core.entity.stat;

/**
 * 应用推广统计操作: the opt code of an app statistic (PutStatHelper.reportAppStat).
 */
public enum PutStatOpt {
    ENTER_DETAIL(1), START_DOWNLOAD(2), DOWNLOAD_SUCCESS(3), INSTALL_SUCCESS(4), DOWNLOAD_FAIL(5);

    public final int index;

    PutStatOpt(int index) {
        this.index = index;
    }
}
