/*
 * Helpers for the current process: two methods forward byte input to ByteCodec, and
 * isServiceRunningInProcess scans the running services that ActivityManager reports.
 */
package com.hz.sdk.core.process;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.common.codec.ByteCodec;

import java.util.Iterator;

/**
 * 进程辅助类
 *
 */
public class ProcessHelper {


    public static String decodeToString(byte[] input, boolean ck) {
        return ByteCodec.bootstrap(input, ck);
    }

    /**
     * 当前进程中是否运行着类名不同于 str 的服务
     */
    public static boolean isServiceRunningInProcess(Context context, String str) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services the system reports are examined.
        Iterator<ActivityManager.RunningServiceInfo> iterator = activityManager.getRunningServices(100).iterator();
        ActivityManager.RunningServiceInfo info;
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            info = iterator.next();
        } while (info.pid != android.os.Process.myPid() || TextUtils.equals(info.service.getClassName(), str));
        return true;
    }

    public static String checkServiceFromBytes(byte[] input, String orig, boolean ck) {
        return ByteCodec.decodeService(input, orig, ck);
    }
}
