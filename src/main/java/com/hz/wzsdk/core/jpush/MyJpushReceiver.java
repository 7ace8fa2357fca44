/*
 * Handles JPush callbacks for the app. When a notification arrives, the JSON in its extras is
 * parsed into a notice type, a currency type and an amount, and matching types show a reward toast
 * and refresh the user info. Opening a notification launches this app's main-action activity. A
 * new registration ID is forwarded to WZSDK.postJpushId. The geofence and custom-message callbacks
 * only defer to the superclass.
 */
package com.hz.wzsdk.core.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.WZSDK;
import com.hz.wzsdk.core.bll.UserInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJpushReceiver extends JPushMessageReceiver {

    /**
     * Picks the red-window icon for cash (currencyType 2) and the gold icon for any other
     * currency.
     */
    private void showRewardToast(int currencyType, String rewardTitle, String showCoin, boolean showToast) {
        if (showToast) {
            ToastUtils.toastReward(currencyType == 2 ? R.drawable.ic_window_red : R.drawable.ic_notice_dialog_gold, rewardTitle, showCoin);
        }
        // Runs whether or not the toast was shown, so silent notices still bring the balance up to
        // date.
        UserInfoManager.getInstance().refreshUserInfo();
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        String mExtra = message.notificationExtras;
        LogUtils2.debug2( "收到通知----"+mExtra);
        // Missing or empty extras skip all parsing, so neither a toast nor a refresh happens.
        if (!TextUtils.isEmpty(mExtra)) {
            try {
                JSONObject obj = new JSONObject(mExtra);
                /*通知类型，
                    208-轻松赚、
                    209-疯狂赚、
                    211-赏金赚、
                    212-快推赚、
                    213-抖推赚、
                    214-小红书赚、
                    216-稳稳赚、
                    217-体验赚、
                    218-答题赚*/
                int noticeType = 0;
                // An absent key keeps the default of 0, and a noticeType of 0 matches no case
                // below.
                if (obj.has("noticeType")) {
                    noticeType = obj.optInt("noticeType", 0);
                }
                //货币类型，2 - 现金，其余为金币
                int currencyType = 0;
                if (obj.has("currencyType")) {
                    currencyType = obj.optInt("currencyType", 0);
                }

                //展示的金额值
                String showCoin = "";
                if (obj.has("showAmount")) {
                    showCoin = obj.optString("showAmount", "");
                }

                // For example, currencyType 2 and showAmount "0.5" give "+0.5元", while
                // currencyType 1 gives "+0.5金币". With no showAmount the text is just "+元" or
                // "+金币".
                String rewardMsg = "+" + showCoin + (currencyType == 2 ? "元" : "金币");

                // A noticeType not listed here falls through with no toast and no user-info
                // refresh.
                switch (noticeType) {
                    case 61:
                        showRewardToast(currencyType, "手游赚", rewardMsg, true);
                        break;
                    case 62:
                        showRewardToast(currencyType, "任务赚", rewardMsg, true);
                        break;
                    case 78:
                        showRewardToast(currencyType, "悬赏赚", rewardMsg, true);
                        break;
                    case 79:
                        // Type 79 passes false, so it only refreshes the user info and shows no
                        // toast.
                        showRewardToast(currencyType, "语音红包", rewardMsg, false);
                        break;
                    case 208:
                        showRewardToast(currencyType, "轻松赚", rewardMsg, true);
                        break;
                    case 209:
                        showRewardToast(currencyType, "疯狂赚", rewardMsg, true);
                        break;

                    case 211:
                        showRewardToast(currencyType, "赏金赚", rewardMsg, true);
                        break;
                    case 212:
                        showRewardToast(currencyType, "快推赚", rewardMsg, true);
                        break;
                    case 213:
                        showRewardToast(currencyType, "抖推赚", rewardMsg, true);
                        break;
                    case 214:
                        showRewardToast(currencyType, "小红书赚", rewardMsg, true);
                        break;
                    case 216:
                        showRewardToast(currencyType, "稳稳赚", rewardMsg, true);
                        break;
                    case 217:
                        showRewardToast(currencyType, "体验赚", rewardMsg, true);
                        break;
                    case 218:
                        showRewardToast(currencyType, "答题赚", rewardMsg, true);
                        break;
                }
            } catch (JSONException e) {
                // Malformed extras are logged here and the notification is otherwise ignored.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGeofenceReceived(Context context, String message) {
        super.onGeofenceReceived(context, message);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Intent intent = new Intent();
        // The implicit action is built from this app's package name, and setPackage limits the
        // match to the same package.
        intent.setAction(ActivityUtils.getPackageName(context) + ".main_action");
        intent.setPackage(ActivityUtils.getPackageName(context));
        // A receiver context is not an Activity, so Android needs this flag to start an activity
        // from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onRegister(Context context, String message) {
        super.onRegister(context, message);
        // Passes the new registration ID to the SDK.
        WZSDK.postJpushId(context, message);
    }
}
