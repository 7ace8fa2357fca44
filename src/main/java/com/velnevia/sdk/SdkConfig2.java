package com.velnevia.sdk;

import android.app.Application;

/**
 * 用户登录配置
 */
public class SdkConfig2 {

    public static Application application;

    private static class Holder {
        private static final SdkConfig2 INSTANCE = new SdkConfig2();
    }

    public static String userId;

    public static String memberId;

    public static String userName;

    public static String product;

    public static String channel;

    public static String appId;

    public static Float userExt;

    public static String extra;

    public static String reserve;



    public static SdkConfig2 getInstance(Application app) {
        if (application == null) {
            application = app;
        }
        return Holder.INSTANCE;
    }

    public void init(String userId,String memberId, String userName,String product,String channel,String appId,float userExt,String extra,String reserve){
        SdkConfig2.userId=userId;
        SdkConfig2.memberId=memberId;
        SdkConfig2.userName=userName;
        SdkConfig2.product=product;
        SdkConfig2.channel=channel;
        SdkConfig2.appId=appId;
        SdkConfig2.userExt = userExt;
        SdkConfig2.extra=extra;
        SdkConfig2.reserve=reserve;
    }



    public interface Callback2 {
        public void onResult(String phone, String message);
    }
}
