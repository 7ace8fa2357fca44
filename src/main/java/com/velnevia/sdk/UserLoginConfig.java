package com.velnevia.sdk;

import android.app.Application;

/**
 * 用户登录配置
 */
public class UserLoginConfig {

    public static Application application;

    private static class Holder {
        private static final UserLoginConfig INSTANCE = new UserLoginConfig();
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



    public static UserLoginConfig getInstance(Application app) {
        if (application == null) {
            application = app;
        }
        return Holder.INSTANCE;
    }

    public void setUserInfo(String userId,String memberId, String userName,String product,String channel,String appId,float userExt,String extra,String reserve){
        UserLoginConfig.userId=userId;
        UserLoginConfig.memberId=memberId;
        UserLoginConfig.userName=userName;
        UserLoginConfig.product=product;
        UserLoginConfig.channel=channel;
        UserLoginConfig.appId=appId;
        UserLoginConfig.userExt = userExt;
        UserLoginConfig.extra=extra;
        UserLoginConfig.reserve=reserve;
    }



    public interface Callback2 {
        public void onResult(String phone, String message);
    }
}
