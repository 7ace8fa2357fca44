package com.velnevia.sdk;

import android.app.Application;

/**
 * 用户登录配置
 */
public class fT3KRSu101fT3KRSu257u101 {

    public static Application application;

    private static class Holder {
        private static final fT3KRSu101fT3KRSu257u101 INSTANCE = new fT3KRSu101fT3KRSu257u101();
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



    public static fT3KRSu101fT3KRSu257u101 QkW1eKĀQkW1eKՍĀ(Application app) {
        if (application == null) {
            application = app;
        }
        return Holder.INSTANCE;
    }

    public void fT3KRSāfT3KRSɗā(String userId,String memberId, String userName,String product,String channel,String appId,float userExt,String extra,String reserve){
        fT3KRSu101fT3KRSu257u101.userId=userId;
        fT3KRSu101fT3KRSu257u101.memberId=memberId;
        fT3KRSu101fT3KRSu257u101.userName=userName;
        fT3KRSu101fT3KRSu257u101.product=product;
        fT3KRSu101fT3KRSu257u101.channel=channel;
        fT3KRSu101fT3KRSu257u101.appId=appId;
        fT3KRSu101fT3KRSu257u101.userExt = userExt;
        fT3KRSu101fT3KRSu257u101.extra=extra;
        fT3KRSu101fT3KRSu257u101.reserve=reserve;
    }



    public interface Callback2 {
        public void onResult(String phone, String message);
    }
}
