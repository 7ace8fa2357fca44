package com.obrevel.sdk.daily_sign;

import androidx.annotation.Keep;

import com.obrevel.sdk.http.HttpResponseBean;

import java.util.HashMap;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class CylaTiaModel {

    public CylaTiaModelBean cylaTia;

    /**
     * On failure cylaTia keeps its previous value. When getDisableSection() is 2 the recommended
     * list is dropped.
     */
    public HttpResponseBean loadCylaTia() {
        HttpResponseBean res = SdkUtils.postFormForBean("/app/channel/cylaTiaIn", new HashMap<String, String>(), CylaTiaModelBean.class);
        if (res.success()) {
            cylaTia = (CylaTiaModelBean) res.getDataBean();
            if (((AppEnvironment) SdkUtils.app).getDisableSection() == 2){
                cylaTia.recommend_list = null;
            }
        }
        return res;
    }

    /**
     * Does not update cylaTia; the box states change only after the next loadCylaTia.
     */
    public HttpResponseBean claimReward() {
        HttpResponseBean res = SdkUtils.postFormForBean("/app/channel/signReward", new HashMap<String, String>(), OpenBoxResult.class);

        return res;
    }


    /**
     * 开宝箱的结果
     */
    @Keep
    public static class OpenBoxResult {
        public String title;
        public String subtitle;
    }
}
