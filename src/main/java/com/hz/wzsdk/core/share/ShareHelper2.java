/*
 * A thin static facade over ShareHelper for sign-in, web and image sharing, and Activity lifecycle
 * hooks. Each method forwards its Activity and arguments to one ShareHelper call, sometimes under
 * a different name and with the arguments reordered. It keeps no state and adds no checks of its
 * own.
 */
package com.hz.wzsdk.core.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShareHelper2 {
    public static void authorize(Activity activity, int type, ShareCallback listener) {
        ShareHelper.verifyOauth(activity, type, listener);
    }
    
    public static void shareWebPage(Activity activity, int shareType, String title, String desc, String iconUrl, String targetUrl, HZShareListener listener) {
        // ShareHelper.shareWeb takes the target URL and icon URL first, then title and
        // description, which is the reverse of this method's parameter order.
        ShareHelper.shareWeb(activity, shareType, targetUrl, iconUrl, title, desc, listener);
    }
    
    public static void cancelAuthorize(Activity activity, int type, ShareCallback listener) {
        ShareHelper.deleteOauth(activity, type, listener);
    }
    
    public static void handleActivityResult(Activity activity, int shareType, int requestCode, Intent data) {
        ShareHelper.handleActivityResult(activity, shareType, requestCode, data);
    }
    
    public static void shareWebDefault(Activity activity, String title, String desc, String iconUrl, String targetUrl, HZShareListener listener) {
        // shareBoard takes title and description first, then the target URL before the icon URL,
        // which differs from this method's parameter order.
        ShareHelper.shareBoard(activity, title, desc, targetUrl, iconUrl, listener);
    }
    
    public static boolean isSupported(Activity activity, int type) {
        return ShareHelper.isInstalled(activity, type);
    }
    
    public static void release(Activity activity) {
        ShareHelper.release(activity);
    }
    
    public static void login(Activity activity, int type, ShareCallback listener) {
        // Login goes through ShareHelper.getPlatformInfo, which receives the same listener.
        ShareHelper.getPlatformInfo(activity, type, listener);
    }
    
    public static boolean isAuthorized(Activity activity, int type) {
        return ShareHelper.isAuthorized(activity, type);
    }
    
    public static void shareLink(Activity activity, int shareType, String title, String desc, HZShareListener listener) {
        // The title and description fill the two string slots of ShareHelper.shareImage, the same
        // call that sharePicture uses.
        ShareHelper.shareImage(activity, shareType, title, desc, listener);
    }
    
    public static void saveInstanceState(Activity activity, Bundle savedInstanceState) {
        ShareHelper.saveInstanceState(activity, savedInstanceState);
    }
    
    public static void sharePicture(Activity activity, int shareType, String pic, HZShareListener listener){
        // The single picture value is passed in both string slots of shareImage.
        ShareHelper.shareImage(activity, shareType, pic, pic, listener);
    }
}
