/*
 * Fetches a traffic segment name for an ad type from DataApi and applies it to that type's ad
 * placement. A real segment is saved to SPUtils, its limit config id is recorded in QuickManager,
 * and the front-end flag is updated. An empty or "0" segment clears the saved value. applySegment
 * then turns a "key=value" segment into a one-entry custom map for the type's placement ID, or an
 * empty map otherwise, and skips the work when the segment matches the last one applied for that
 * type.
 */
package com.hz.wzsdk.core.bll;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ad.SegmentBean;

import java.util.HashMap;
import java.util.Map;

public class FlowPolicyManager {
    /**
     * Holds the last segment applied per ad type. Each starts as null, so the first "" for a type
     * still differs and gets applied, which clears that type's map.
     */
    private String rewardSegment, fullScreenSegment, bannerSegment, interstitialSegment,feedDialogSegment;
    public int frontEndRec=0;//是否是前端推荐，1前端推荐

    public static FlowPolicyManager getInstance() {
        return FlowPolicyHolder.instance;
    }

    public void fetchSegment(int scene, String ext, int adType) {
        DataApi.getInstance().flowPolicySegment(scene, ext, adType, new DataApi.SegmentCallback() {
            @Override
            public void onSegment(SegmentBean segmentBean) {
                String flowPolicySegment = "";
                // An empty name and the name "0" are both treated as no segment: the saved value
                // is cleared and "" is applied.
                if (segmentBean != null && !TextUtils.isEmpty(segmentBean.getSegmentName()) && !"0".equals(segmentBean.getSegmentName())) {
                    flowPolicySegment = segmentBean.getSegmentName();
                    QuickManager.INSTANCE.setSegmentIdMap(adType, segmentBean.getLimitCfgId());
                    SPUtils.put("flowPolicySegment", segmentBean.getSegmentName());
                    if(frontEndRec!=1){//已是前端推荐时不再覆盖
                        frontEndRec=segmentBean.isFrontEndRec();
                    }
                } else {
                    SPUtils.put("flowPolicySegment", "");
                }

                applySegment(flowPolicySegment,adType);
            }

            @Override
            public void onSegmentFail(String error) {
                LogUtils2.logError("dbing","流量分组配置错误,"+error);
            }
        });
    }

    /**
     * A shown ad of adType (1 reward, 2 full screen, 4 banner, 5 interstitial, 6 feed) from the
     * network ext asks for that type's segment again.
     */
    public void onAdShow(int scene, String ext, int adType) {
        fetchSegment(scene, ext, adType);
    }

    public void fetchDefaultSegment(int scene) {
        fetchSegment(scene, "", 0);
    }

    /**
     * For adType 0, as sent by fetchDefaultSegment, and any type without a branch, ad stays "". No
     * cached value is compared, so initCustomMap runs on every call.
     */
    public void applySegment(String flowPolicySegment,int adType) {
        LogUtils2.debug2("dbing flowPolicySegment = " + flowPolicySegment+",adType="+adType);
        String ad="";
        if (adType == 1){//激励
            ad=AdConfig.mAdConfigBean.getRewardID();
            if (flowPolicySegment.equals(rewardSegment)) {
                return;
            }
            rewardSegment = flowPolicySegment;
        }else if(adType == 2){//全屏
            ad=AdConfig.mAdConfigBean.getFullID();
            if (flowPolicySegment.equals(fullScreenSegment)) {
                return;
            }
            fullScreenSegment = flowPolicySegment;

        }else if(adType == 4){//banner
            ad=AdConfig.mAdConfigBean.getBannerID();
            if (flowPolicySegment.equals(bannerSegment)) {
                return;
            }
            bannerSegment = flowPolicySegment;
        }else if(adType == 5){//插屏
            ad=AdConfig.mAdConfigBean.getInterstitialID();
            if (flowPolicySegment.equals(interstitialSegment)) {
                return;
            }
            interstitialSegment = flowPolicySegment;

        }else if(adType == 6){//积分墙卡片
            ad=AdConfig.mAdConfigBean.getFeedDialogID();
            if (flowPolicySegment.equals(feedDialogSegment)) {
                return;
            }
            feedDialogSegment = flowPolicySegment;

        }

        try {

            if (!TextUtils.isEmpty(flowPolicySegment)&&flowPolicySegment.contains("=")) {  //GMType=stable
                // Only a split into exactly two parts is applied. "a=b=c" gives three parts, so
                // the previous map is neither replaced nor cleared, though the cached segment has
                // already been updated.
                String[] s = flowPolicySegment.split("=");
                if(s.length==2){
                    Map<String,Object> map=new HashMap<>();
                    map.put(s[0],s[1]);
                    QuickManager.INSTANCE.initCustomMap(ad,map);
                    LogUtils2.debug2("flowPolicySegment "+flowPolicySegment+",ad="+ad+",customMap="+ GsonUtils.toJson(map));

                }

            }else {
                QuickManager.INSTANCE.initCustomMap(ad,new HashMap<String, Object>());  //清除配置
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FlowPolicyManager() {

    }

    private static class FlowPolicyHolder {
        private static final FlowPolicyManager instance = new FlowPolicyManager();
    }
}
