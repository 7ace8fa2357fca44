/*
 * Answers whether the host app, identified by a fixed package name, is installed and accepts a
 * given protocol version on a particular remote activity. Every check pairs isAppInstalled with
 * the base class's isAppSupportAPI, naming an activity and a minimum version. Some checks also
 * require validateSign. checkApiSupport chooses the activity from the request type, and the
 * remaining methods fix both the activity and the version.
 */
package com.bytedance.sdk.open.tt;

import android.content.Context;

import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;
import com.bytedance.sdk.open.aweme.share.ShareTypes;
import com.bytedance.sdk.open.aweme.util.ComponentUtils;

/**
 * 抖音宿主 app 的 check helper 类。
 */
public class DouyinCheckHelper extends BaseCheckHelperImpl {
    public DouyinCheckHelper(Context context) {
        super(context);
    }

    /**
     * 抖音包名
     *
     * @return 宿主 PackageName
     */
    @Override
    public String getPackageName() {
        // Every check below passes this package name to isAppSupportAPI.
        return "com.ss.android.ugc.aweme";
    }

    /**
     * 宿主 app 的签名
     *
     * @return 宿主的签名
     */
    @Override
    public String getSignature() {
        return "aea615ab910015038f73c47e45d21466";
    }

    @Override
    protected int getAuthRequestApi() {
        return 1;
    }

    @Override
    public String buildComponentClassName(String packageName, String className) {
        return ComponentUtils.buildClassName(packageName, className);
    }

    @Override
    public boolean isShareSupportFileProvider() {
        // Sharing through a file provider is gated on version 7 of the auth entry activity, not on
        // the share activity.
        return isAppInstalled() && isAppSupportAPI(
                getPackageName(),
                getRemoteAuthEntryActivity(),
                7);
    }

    /**
     * 带签名校验的分享所需的 API 版本
     */
    public int getShareApiLevel() {

         // Used by isShareApiWithSignSupported as the minimum auth-entry version.
         return 6;
    }

    /**
     * 判断当前版本的宿主app是否支持分享的3版本协议。
     */
    public boolean isShareApi3Supported() {
        return isAppInstalled() && isAppSupportAPI(
                getPackageName(),
                REMOTE_SHARE_ACTIVITY,
                3);
    }

    /**
     * 判断当前版本的宿主app授权入口是否支持8版本协议。
     */
    public boolean isAuthApi8Supported() {
        return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(),
                8);
    }


    /**
     * 按请求类型判断宿主 app 是否支持对应的 API 版本
     */
    public boolean checkApiSupport(int type, int apiLevel) {
        // Stays false for any type outside 1 to 5.
        boolean result = false;
        switch (type) {
            case 1:
                // Type 1 is the only case here that also requires validateSign; the && chain skips
                // it once an earlier check fails.
                result = isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), apiLevel) && validateSign();
                break;
            case 2:
                // 这些版本号在授权入口上校验，需减去 10000
                if (apiLevel == 10003 || apiLevel == 10007 || apiLevel == 10008) {
                        result = isAppInstalled() && isAppSupportAPI(
                                getPackageName(),
                                getRemoteAuthEntryActivity(),
                                apiLevel - 10000);
                } else {
                        result = isAppInstalled() && isAppSupportAPI(
                                getPackageName(),
                                REMOTE_SHARE_ACTIVITY,
                                apiLevel);
                }
                break;
            case 3:
                result = isAppInstalled() && isAppSupportAPI(
                        getPackageName(),
                        REMOTE_SHARE_CONTACTS_ACTIVITY,
                        apiLevel);
                break;
            case 4:
                result = isAppInstalled() && isAppSupportAPI(
                        getPackageName(),
                        REMOTE_SHARE_RECORD_ACTIVITY,
                        apiLevel);
                break;
            case 5:
                // As the last case, this needs no break.
                result = isAppInstalled() && isAppSupportAPI(
                        getPackageName(),
                        REMOTE_COMMON_ABILITY_ACTIVITY,
                        apiLevel);
        }
        return result;
    }

    /**
     * 通用能力判断是否支持能力调用
     */

    public boolean isCommonAbilitySupported(int apiLevel) {
        boolean result;
        // The request type is first mapped through ShareTypes.mapType, and the mapped value is
        // then compared as the version number.
        apiLevel = ShareTypes.mapType(apiLevel);
        result = isAppInstalled() && isAppSupportAPI(
                getPackageName(),
                REMOTE_COMMON_ABILITY_ACTIVITY,
                apiLevel);
        return result;
    }

    /**
     * 是否支持带签名校验的分享
     */
    public boolean isShareApiWithSignSupported() {
        // Combines the version check at getShareApiLevel with signature validation; validateSign
        // runs only if the app is installed and new enough.
        return isAppInstalled() && isAppSupportAPI(
                getPackageName(),
                getRemoteAuthEntryActivity(),
                getShareApiLevel()) && validateSign();
    }

    /**
     * 是否支持分享记录
     */
    public boolean isShareRecordSupported() {
        // Only version 1 of the record activity is required.
        return isAppInstalled() && isAppSupportAPI(
                getPackageName(),
                REMOTE_SHARE_RECORD_ACTIVITY,
                1);
    }

}
