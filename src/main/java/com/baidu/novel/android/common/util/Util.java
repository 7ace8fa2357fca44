/*
 * Static helpers: an MD5 digest rendered as hex, a check of the running-service list for another
 * service in this process, and a hex formatter that hands its work to ActivityStack.
 */
package com.baidu.novel.android.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;

import base.app.activity.util.ActivityStack;

public final class Util {
    public static final String TAG = "Util";
    public static final boolean DEBUG = false;

    /**
     * MD5 yields 16 bytes, so the result is 32 hex digits with no separator. A missing MD5
     * provider is rethrown as an unchecked exception.
     */
    public static String toMd5(byte[] bytes, boolean toLowerCase) {
        try {
            MessageDigest sig = MessageDigest.getInstance("MD5");
            sig.reset();
            sig.update(bytes);
            return toHexString(sig.digest(), "", toLowerCase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Scans at most 100 running services. The loop skips entries from another process and entries
     * whose class name equals serviceName, so true means a differently named service runs in this
     * pid. An exhausted list gives false.
     */
    public static boolean hasOtherServiceRuninMyPid(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService("activity");
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(100);
        int myPid = Process.myPid();
        Iterator iterator = serviceList.iterator();

        ActivityManager.RunningServiceInfo serviceInfo;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            serviceInfo = (ActivityManager.RunningServiceInfo) iterator.next();
        } while (serviceInfo.pid != myPid || TextUtils.equals(serviceInfo.service.getClassName(), serviceName));

        return true;
    }


    public static String toHexString(byte[] bytes, String separator, boolean toLowerCase) {
        return ActivityStack.toHexString(bytes, separator, toLowerCase);
    }

}
