package lormetix.sdk.AdTarget.AdShowInfo;

import com.hzapp.risk.sdk.entity.RiskItemBean;

/**
 * Callback passed through initSdk to RiskConfigManager.init; it supplies an int code and receives
 * changed risk items.
 */
public interface RiskItemCallback {
    int getRiskCode();

    void onRiskItemChanged(RiskItemBean riskItemBean);
}
