/*
 * Two static checks that read Android system services through the given Context; each returns
 * false when it gets no positive answer.
 */
package sdk.risk.core.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.hz.sdk.core.utils.LogUtils;

import java.util.List;

public class DeviceStateUtils {

    /**
     * 手机是否处于非闲置（通话）状态
     */
    public static boolean isPhoneIdle(Context context) {
        // Returns true for any call state other than CALL_STATE_IDLE, i.e. ringing or off-hook;
        // any exception, including a null context, is logged and gives false.
        try {
            TelephonyManager phone = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return phone.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (Exception e) {
            Log.d("PhoneUtils", "phone.isIdle() failed", e);
        }
        return false;
    }

    /**
     * 当前顶部activity是否为指定的类
     */
    public static boolean isTopActivity(Context context, String className) {
        // A null context or empty className returns false without any system query.
        if (context != null && !TextUtils.isEmpty(className)) {

            final ActivityManager activityManager = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            // Only one running task is requested, so only its top activity is checked.
            final List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(
                    1);
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                final ComponentName componentInfo = runningTaskInfos.get(0).topActivity;
                //当前top的pkgname + className
                LogUtils.onPrepare("risk_sdk topActivity",
                        componentInfo.getPackageName() + "    " + componentInfo.getClassName());
                // Only the class name is matched; the package name is logged but not compared.
                if (className.equals(componentInfo.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

}
