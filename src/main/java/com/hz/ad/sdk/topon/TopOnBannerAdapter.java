/*
 * Wraps a TopOn ATBannerView as a banner ad source. The constructor builds a full-width view and
 * registers an SDK listener. That listener updates the inherited active/loaded flags, copies ad
 * details into the inherited adInfo, and forwards events to a BannerAdWrapper. Events reach the
 * wrapper only after setAdConfig stores it; until then each callback drops them. load() starts the
 * request, and results come back only through those callbacks. getAdInfo builds a separate
 * snapshot from the view's status, while destroy releases the view and stops forwarding.
 */
package com.hz.ad.sdk.topon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.hz.ad.sdk.adapter.NativeAdapter;
import com.hz.ad.sdk.mediation.banner.BannerAdView;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.ad.sdk.express.BannerAdWrapper;
import com.hz.sdk.core.utils.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves both as the mediation adapter, through NativeAdapter, and as the BannerAdView whose
 * getView result the host places on screen.
 */
public class TopOnBannerAdapter extends NativeAdapter implements BannerAdView {


    /**
     * Owned by this adapter from construction until destroy sets it to null.
     */
    private ATBannerView bannerView;
    /**
     * Receives every forwarded event; it stays null until setAdConfig is called and again after
     * destroy.
     */
    private BannerAdWrapper listener;
    private String tag="topon[banenr] ===>";
    /**
     * Passes the banner type index and ad source id up to NativeAdapter, which supplies placeId,
     * adType, adInfo and the flags used below.
     */
    public TopOnBannerAdapter(final Activity activity, String placeId, String adSourceId){
        super(activity, placeId, HZAdType.BANNER.indexOf(),adSourceId);
        bannerView =new ATBannerView(activity);
        bannerView.setPlacementId(placeId);

        // banner size in pixels: full screen width, height at a 6.4:1 ratio
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The cast truncates the height; for example, a width of 1080 gives 1080 / 6.4 = 168.75,
        // stored as 168.
        int height = (int) (width / 6.4f);
        Map<String, Object> localExtra = new HashMap<>();
        // The same width and height go to the SDK as local extras and to the view's layout params,
        // so the requested size matches the laid-out size.
        localExtra.put("key_width", width);
        localExtra.put("key_height", height);
        bannerView.setLocalExtra(localExtra);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,
                height);
        bannerView.setLayoutParams(layoutParams);

        bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                // An auto-refresh failure is handled like a load failure: both flags are cleared
                // and the TopOn code plus the network's own code go to onAdRequested.
                Logger2.logInfo(tag, "[onBannerAutoRefreshFail] code:"+adError.getCode()+"   msg:"+adError.getDesc());
                active=false;
                loaded=false;
                if (listener!=null){
                    listener.onAdRequested(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                Logger2.logInfo(tag, "[onBannerAutoRefreshed] networkType:"+atAdInfo.getAdNetworkType());
                //当Banner View发起广告自动刷新后，返回新的广告信息回调。
                if (listener!=null){
                    // These setters write into the shared inherited adInfo, the object setAdConfig
                    // gave the wrapper, so the wrapper sees the new ad's details without a copy.
                    adInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    adInfo.setShowId(atAdInfo.getShowId());
                    adInfo.setAdSourceId(atAdInfo.getAdsourceId());
                    adInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    adInfo.setSegmentName(atAdInfo.getCustomRule());
                    // If a key is missing, its field keeps its old value. A value of another type
                    // throws inside the try and is only printed, and anything set before it stays.
                    if (atAdInfo.getExtInfoMap()!=null){
                        try {
                            if (atAdInfo.getExtInfoMap().get("request_id")!=null){
                                adInfo.setRequestId((String)atAdInfo.getExtInfoMap().get("request_id"));
                            }
                            if (atAdInfo.getExtInfoMap().get("expireTimestamp")!=null){
                                adInfo.setExpireTimestamp((Long)atAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                    adInfo.setSegmentId(atAdInfo.getSegmentId());
                    adInfo.setABTestId(atAdInfo.getABTestId());
                    // A refreshed ad is reported through the same onAdObjectLoaded call that a
                    // show uses.
                    listener.onAdObjectLoaded(adInfo);
                }
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                Logger2.logInfo(tag, "[onBannerShow] networkType:"+atAdInfo.getAdNetworkType());

                // A shown ad counts as used, so active and loaded are cleared before its details
                // are reported.
                active=false;
                loaded=false;
                if (listener!=null){
                    adInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    adInfo.setShowId(atAdInfo.getShowId());
                    adInfo.setAdSourceId(atAdInfo.getAdsourceId());
                    adInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    adInfo.setSegmentName(atAdInfo.getCustomRule());
                    if (atAdInfo.getExtInfoMap()!=null){
                        try {
                            if (atAdInfo.getExtInfoMap().get("request_id")!=null){
                                adInfo.setRequestId((String)atAdInfo.getExtInfoMap().get("request_id"));
                            }
                            if (atAdInfo.getExtInfoMap().get("expireTimestamp")!=null){
                                adInfo.setExpireTimestamp((Long)atAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                    adInfo.setSegmentId(atAdInfo.getSegmentId());
                    adInfo.setABTestId(atAdInfo.getABTestId());
                    listener.onAdObjectLoaded(adInfo);
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Logger2.logInfo(tag, "[onBannerFailed] code:"+adError.getCode()+"   msg:"+adError.getDesc());
                active=false;
                loaded=false;
                if (listener!=null){
                    listener.onAdRequested(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                Logger2.logInfo(tag, "[onBannerClicked] networkType:"+atAdInfo.getAdNetworkType());
                Logger2.logInfo(tag, "[onBannerClicked] getShowId:"+lastShowId);
                // A click with a new show id sends onVisibilityChanged(false) and records the id.
                // A second click with the same id sends onAdClosed instead. For ids A, A, B the
                // wrapper gets visibility false, closed, visibility false. An empty id always
                // sends visibility false and records nothing.
                if (!TextUtils.isEmpty(atAdInfo.getShowId())){
                    if (atAdInfo.getShowId().equals(lastShowId)){
                        if (listener!=null){
                            listener.onAdClosed();
                        }
                    }else{
                        if (listener!=null){
                            listener.onVisibilityChanged(false);
                        }
                        lastShowId=atAdInfo.getShowId();
                    }
                }else{
                    if (listener!=null){
                        listener.onVisibilityChanged(false);
                    }
                }
            }

            // Belongs to the anonymous listener and starts as null, so the first non-empty show id
            // can never match it.
            private String lastShowId;

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                Logger2.logInfo(tag, "[onBannerClose] networkType:"+atAdInfo.getAdNetworkType());
                if (listener!=null){
                    // Closing the banner is forwarded as onAdHidden; the flags are left as they
                    // are.
                    listener.onAdHidden();
                }
            }

            @Override
            public void onDeeplinkCallback(boolean isRefresh, ATAdInfo atAdInfo, boolean isSuccess) {
                // Only logs; deeplink results are not forwarded to the wrapper.
                Logger2.logInfo(tag, "[onDeeplinkCallback] isRefresh:"+isRefresh+"  isSuccess:"+isSuccess+" networkType:"+atAdInfo.getAdNetworkType());

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo confirmInfo) {
                // Only logs; the download confirmation is not passed on to the wrapper.
                Logger2.logInfo(tag, "[onDownloadConfirm] networkType:"+atAdInfo.getAdNetworkType());

            }

            @Override
            public void onBannerLoaded() {
                //广告已加载。
                Logger2.logInfo(tag, "[onBannerLoaded]");
                // Set before the wrapper is notified, so loaded is already true when
                // onBannerLoaded runs on the wrapper.
                loaded=true;
                if (listener!=null){
                    listener.onBannerLoaded();
                }
            }
        });
    }

    @Override
    public void load() {
        // Returns at once; success or failure arrives later through the listener registered in the
        // constructor.
        bannerView.loadAd();
    }

    @Override
    public void setAdConfig(BannerAdWrapper listener) {
        // The argument must not be null, since setAdInfo is called on it right after it is stored.
        this.listener=listener;
        listener.setAdInfo(adInfo);
    }

    @Override
    public AdInfo getAdInfo(){
        if (bannerView!=null){
            // Asks the SDK for the current cache state. It returns null when the view is gone, the
            // status is missing or not ready, or no top ad is given.
            ATAdStatusInfo atAdStatusInfo = bannerView.checkAdStatus();
            if (atAdStatusInfo!=null && atAdStatusInfo.isReady()){
                //isReady：广告是否可用
                ATAdInfo topAdInfo = atAdStatusInfo.getATTopAdInfo();
                if (topAdInfo!=null){
                    // A new AdInfo is built here rather than filling the shared one, so querying
                    // does not overwrite details the wrapper already holds.
                    AdInfo adInfo=new AdInfo(placeId, adType);
                    adInfo.setEcpm(String.valueOf(topAdInfo.getEcpm()));
                    adInfo.setNetworkPlacementId(topAdInfo.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(topAdInfo.getNetworkFirmId()));
                    adInfo.setShowId(topAdInfo.getShowId());
                    adInfo.setAdSourceId(topAdInfo.getAdsourceId());
                    adInfo.setAdSourceIndex(topAdInfo.getAdsourceIndex());
                    adInfo.setSegmentName(topAdInfo.getCustomRule());
                    if (topAdInfo.getExtInfoMap()!=null){
                        try {
                            if (topAdInfo.getExtInfoMap().get("request_id")!=null){
                                adInfo.setRequestId((String)topAdInfo.getExtInfoMap().get("request_id"));
                            }
                            if (topAdInfo.getExtInfoMap().get("expireTimestamp")!=null){
                                adInfo.setExpireTimestamp((Long)topAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                    adInfo.setSegmentId(topAdInfo.getSegmentId());
                    adInfo.setABTestId(topAdInfo.getABTestId());
                    return adInfo;
                }else {
                    return null;
                }
            }else {
                return null;
            }
        }else {
            return null;
        }

    }

    @Override
    public View getView() {
        // Returns null after destroy, so the host must not attach it again.
        return bannerView;
    }

    @Override
    public void destroy() {
        // Runs the parent's cleanup first, then destroys the SDK view.
        super.destroy();
        if (bannerView!=null){
            bannerView.destroy();
        }
        active=false;
        bannerView=null;
        // Clearing the wrapper means any callback that arrives late finds it null and drops the
        // event.
        listener=null;

    }
}
