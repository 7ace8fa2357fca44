package com.hz.ad.sdk.adreport;

import com.hz.ad.sdk.report.model.AdErrorInfo;
import com.hz.sdk.core.utils.Logger2;

/**
 * Takes the ad error records of AdEventReporter (logged) and the change notices of the stat
 * managers.
 */
public class AdDispatcher {
    private static final AdDispatcher instance = new AdDispatcher();

    private long lastChangeTime;

    public static AdDispatcher getInstance() {
        return instance;
    }

    public void reportErrorInfo(AdErrorInfo adErrorInfo) {
        if (adErrorInfo == null) {
            return;
        }
        Logger2.debug2("[stat] ad error, level " + adErrorInfo.errorLevel + ", type " + adErrorInfo.adSpaceType
                + ", code " + adErrorInfo.errorCode + ", " + adErrorInfo.errorMsg);
    }

    /** A stored stat changed (a reward record came in). */
    public synchronized void notifyChange(Object change) {
        lastChangeTime = System.currentTimeMillis();
    }
}
