/*
 * Reads two pieces of system state through platform services: whether a given activity class is on
 * top of the most recent task, and whether the call state is anything but idle.
 */
package sdk.risk.device.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.hz.sdk.core.utils.Logger2;

import java.util.List;

public class SystemStateUtils {

    /**
     * Compares only the top activity's class name, ignoring its package; a null context or empty
     * name returns false. Since API 21 getRunningTasks returns only the caller's own tasks.
     */
    public static boolean isTopActivity(Context context, String topActivityClass) {
        if (context == null || TextUtils.isEmpty(topActivityClass))
            return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        if (rti != null && rti.size() > 0) {
            ComponentName cn = rti.get(0).topActivity;
            Logger2.logRisk("risk_sdk topActivity", cn.getPackageName() + "    " + cn.getClassName());
            if (topActivityClass.equals(cn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the call state is not idle.
     */
    public static boolean isPhoneInCall(Context context) {
        boolean inCall = false;
        try {
            TelephonyManager telePhonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            inCall = telePhonyService.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (Exception ex) {
            Log.d("PhoneUtils", "phone.isIdle() failed", ex);
        }
        return inCall;
    }
}
