/*
 * Inflates the coupon layout and fills its NovelReadActrivityView from the read-flow state held by
 * the ReadFlowManager singleton. The constructor calls loadCoupon at once, so binding uses the
 * state present at that moment. loadCoupon works out the reading time and may stop early when
 * every value in the manager's readTimeMap is nonzero. It then walks readTimeList from the end to
 * the first entry whose target the reading time reaches, and binds that entry's cms_banner theme,
 * or the state's own theme if none is reached. Any exception inside the try is printed and ends
 * the method.
 */
package com.baidu.searchbox.story.readflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.example.novelaarmerge.R;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.readflow.CheckinClickListener;
import app.readflow.ReadFlowManager;
import app.readflow.ReadFlowState;
import app.readflow.WeekReadTimeInfo;
import ad.response.ThemeStyle;

public class ReadFlowForCouponViewManager {
    public NovelReadActrivityView couponView;//优惠券展示控件
    public Context context;
    public View rootView;
    public ReadFlowForCouponViewManager(Context context) {
        this.context = context;
        // The layout is inflated with a null parent, so rootView is not attached to any view group
        // here.
        rootView = LayoutInflater.from(context).inflate(R.layout.novel_read_flow_coupon, null);
        loadCoupon();
    }
    public final void loadCoupon(){
        couponView = rootView.findViewById(R.id.novel_read_flow_coupon);
        ReadFlowManager manager = ReadFlowManager.getInstance();
        ReadFlowState state = ReadFlowManager.getFlowData(manager);
        WeekReadTimeInfo weekReadTimeInfo = manager.getPendingTask();
        try {
            if(state != null) {
                int readtime = state.weekReadTime;//获取用户阅读时长
                // A nonzero pending weekReadTime replaces the state's value: state 30 with pending
                // 45 gives 45, while pending 0 keeps 30.
                if(weekReadTimeInfo != null &&  weekReadTimeInfo.weekReadTime != 0){
                    readtime = weekReadTimeInfo.weekReadTime;
                }
                int sourceType = state.sourceType;
                JSONArray bannerList = state.readTimeList;
                String token = state.token;
                String avatar = state.avatarUrl;
                // The all-filled check runs only when an avatar URL is present.
                if(avatar != null){
                    boolean isAllAwardDials = false;
                    try{
                        // A null or empty map leaves isAllAwardDials false, so binding goes on.
                        boolean isReadTimeMapVaild = manager.readTimeMap != null
                                && manager.readTimeMap.size() != 0;
                        if(isReadTimeMapVaild){
                            isAllAwardDials = true;
                            Map<Integer,Integer> readTimeMap = manager.readTimeMap;
                            for (Map.Entry<Integer, Integer> entry: readTimeMap.entrySet()) {
                                if(entry.getValue() == 0){
                                    isAllAwardDials = false;
                                    break;
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if(isAllAwardDials){
                        // 所有刻度的值都不为0时直接返回
                        return;
                    }
                }
                int length = bannerList.length();
                int index = length - 1;
                ThemeStyle adHolder = state.theme;
                int itemReadTime = 0;
                // The scan runs from the last entry down, so with ascending targets the highest
                // reached one wins. For targets 10, 30, 60 and readtime 45, it stops at i = 1.
                // Readtime 5 reaches none, which leaves index at -1 and adHolder at state.theme.
                // An empty list also leaves index at -1.
                for(int i = index; i >= 0 ; i--){
                    JSONObject banner = bannerList.getJSONObject(i);
                    itemReadTime = banner.getInt("readtime");//获取当前刻度的目标阅读时长
                    if( readtime >= itemReadTime ){
                        index = i;
                        JSONObject adData = banner.optJSONObject("cms_banner");
                        // optJSONObject gives null when cms_banner is absent or is not an object.
                        adHolder = ThemeStyle.fromJson(adData);
                        break;
                    }else {
                        index = -1;//表示当前没有命中刻度
                    }
                }
                // The listener is set before binding, whether or not an entry was reached.
                couponView.setListener(new CheckinClickListener(this, state, token));
                if (index != -1) {
                    boolean isReadTimeMapVaild = manager.readTimeMap != null;
                    if ( isReadTimeMapVaild) {
                        Map<Integer, Integer> readTimeMap = manager.readTimeMap;
                        if(Integer.valueOf(1).equals(readTimeMap.get(itemReadTime))) {
                        }
                    }

                }
                // Binds either the reached entry's theme or the state's default, and a null holder
                // leaves the view unchanged.
                couponView.bindData(adHolder);
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
