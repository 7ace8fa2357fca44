package com.hz.wzsdk.core.bll;

import com.hz.wzsdk.common.utils.RxTimerUtils;

import lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager;

/**
 * The timer of RiskManager.scheduleRetry: when it ends, the install time point and the check's
 * result (type: 1 not reached, 0 reached) go to the risk SDK's event record; a failed write
 * schedules the report again after 3 s through the same retry counter.
 */
class UploadTimerCallback implements RxTimerUtils.OnRxTimer {

    final RiskManager riskManager;
    final long minInstallTime;
    final int type;

    UploadTimerCallback(RiskManager riskManager, long minInstallTime, int type) {
        this.riskManager = riskManager;
        this.minInstallTime = minInstallTime;
        this.type = type;
    }

    @Override
    public void doNext(long number) {
    }

    @Override
    public void onComplete() {
        try {
            RiskAdManager.reportRiskEvent("installTime:" + minInstallTime + ",checkNoInstallTime:" + type
                    + ",reportTime:" + System.currentTimeMillis());
        } catch (Exception e) {
            riskManager.scheduleRetry(minInstallTime, 3000L, 0);
        }
    }
}
