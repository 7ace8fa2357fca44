package com.hz.lib.xutil.net;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.common.NetworkChangeReceiver;

/**
 * The network state, and observers of its changes.
 */
public final class NetworkUtils {

    public enum NetState {
        NET_NO, NET_WIFI, NET_MOBILE, NET_ETHERNET, NET_UNKNOWN
    }

    private static NetworkChangeReceiver receiver;

    private NetworkUtils() {
    }

    @SuppressWarnings("deprecation")
    public static NetState getNetStateType() {
        ConnectivityManager cm = (ConnectivityManager) XUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetState.NET_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetState.NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetState.NET_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetState.NET_ETHERNET;
            default:
                return NetState.NET_UNKNOWN;
        }
    }

    public static boolean isNetworkAvailable() {
        return getNetStateType() != NetState.NET_NO;
    }

    /**
     * The observer hears connectivity changes until removed.
     */
    @SuppressWarnings("deprecation")
    public static synchronized void addNetworkChangeObserver(NetworkChangeReceiver.NetStateChangeObserver observer) {
        if (receiver == null) {
            receiver = new NetworkChangeReceiver();
            XUtil.getContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        receiver.addObserver(observer);
    }

    public static synchronized void removeNetworkChangeObserver(NetworkChangeReceiver.NetStateChangeObserver observer) {
        if (receiver != null) {
            receiver.removeObserver(observer);
        }
    }
}
