package com.hz.wzsdk.core.bll;

import android.content.Context;

import com.hzapp.risk.sdk.entity.RiskItemBean;

import lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager;

/**
 * RiskManager.startRiskCheck's task on the IO executor: the install check with the thresholds of
 * the risk rule hit now. Without a rule or its thresholds no check runs.
 */
class ResetDeviceRunnable implements Runnable {

    final RiskManager riskManager;
    final Context context;

    ResetDeviceRunnable(RiskManager riskManager, Context context) {
        this.riskManager = riskManager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            RiskItemBean item = RiskAdManager.getRiskItem();
            if (item == null || item.getArg1() == null) {
                return;
            }
            RiskItemBean.Arg1 arg1 = item.getArg1();
            riskManager.checkInstallDuration(context, arg1.getInstalldayMonth(), arg1.getInstalldayTime(),
                    arg1.getUpdatedayMonth(), arg1.getUpdatedayTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
