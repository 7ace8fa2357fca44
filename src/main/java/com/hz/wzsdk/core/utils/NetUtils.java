package com.hz.wzsdk.core.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.net.InetAddress;

/**
 * Address helpers of the domain check: the IP a URL's host resolves to, and whether an IPv4
 * address lies in a range.
 */
public class NetUtils {

    /**
     * The address the host of url (or url itself when it has no scheme) resolves to, or null when
     * it does not resolve.
     */
    public static String getInetAddress(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String host = url;
        if (url.contains("://")) {
            host = Uri.parse(url).getHost();
        }
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whether ip lies between start and end, both included (dotted IPv4).
     */
    public static boolean isIpInRange(String ip, String start, String end) {
        long value = ipToLong(ip);
        long low = ipToLong(start);
        long high = ipToLong(end);
        if (low > high) {
            long t = low;
            low = high;
            high = t;
        }
        return value >= low && value <= high;
    }

    private static long ipToLong(String ip) {
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            throw new IllegalArgumentException("not an IPv4 address: " + ip);
        }
        long result = 0;
        for (String part : parts) {
            int n = Integer.parseInt(part.trim());
            if (n < 0 || n > 255) {
                throw new IllegalArgumentException("not an IPv4 address: " + ip);
            }
            result = (result << 8) | n;
        }
        return result;
    }
}
