/*
 * Tracks device connectivity through one shared broadcast receiver and passes changes on to
 * registered listeners. Callers register the shared instance with a context and add listeners. On
 * each connectivity broadcast, the active network is classified as none, wifi or mobile, and the
 * matching listener method is called. A stored last state suppresses repeats of the same type.
 */
package com.hz.bridge.cocoscreator.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态变化接收
 */
public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Held by the single shared instance; addListener rejects duplicates, so each listener is
     * called once per change.
     */
    private List<ConnectionListener> listeners = new ArrayList<>();
    // 没有网络
    public static final int TYPE_NONE = 0;
    // 是wifi连接
    public static final int TYPE_WIFI = 1;
    // 是移动网络连接
    public static final int TYPE_MOBILE = 2;
    /**
     * Starts at -1, which matches no type constant, so the first broadcast always notifies
     * listeners, even with no network.
     */
    private int networkState = -1;

    /**
     * 网络状态改变的监听
     */
    public interface ConnectionListener {
        void onWifiConnected();

        void onMobileConnected();

        void onDisconnect();
    }

    /**
     * The shared instance is created on first use, and class initialization builds it only once.
     */
    private static class InstanceHolder {
        private static final NetworkReceiver INSTANCE = new NetworkReceiver();
    }

    /**
     * Lets unregister skip unregisterReceiver when registerReceiver was not called since the last
     * unregister.
     */
    private static boolean registered;

    public static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(InstanceHolder.INSTANCE, intentFilter);
        registered = true;
    }

    public static void unregister(Context context) {
        if (registered) {
            context.unregisterReceiver(InstanceHolder.INSTANCE);
            registered = false;
        }
    }

    public static void addListener(ConnectionListener listener) {
        if (listener == null) return;
        if (!InstanceHolder.INSTANCE.listeners.contains(listener)) {
            InstanceHolder.INSTANCE.listeners.add(listener);
        }
    }

    public static void removeListener(ConnectionListener listener) {
        if (listener == null) return;
        if (InstanceHolder.INSTANCE.listeners == null) return;
        InstanceHolder.INSTANCE.listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            int connectivityStatus = getNetworkType(context);
            Log.d("netwatch", "connectivityStatus ===>" + connectivityStatus);
            notifyListeners(connectivityStatus);
        }
    }

    //通知观察者
    private void notifyListeners(int status) {
        Log.d("netwatch", "notifyObservers ===>" + listeners.size());
        // Drops broadcasts that repeat the last reported type, e.g. wifi then wifi gives no second
        // callback, while wifi then mobile calls onMobileConnected.
        if (networkState == status) return;
        networkState = status;
        if (status == TYPE_MOBILE) {
            for (ConnectionListener listener : listeners) {
                listener.onMobileConnected();
            }
        } else if (status == TYPE_WIFI) {
            for (ConnectionListener listener : listeners) {
                listener.onWifiConnected();
            }
        } else {
            // Any status other than mobile or wifi, including TYPE_NONE, is reported as a
            // disconnect.
            for (ConnectionListener listener : listeners) {
                listener.onDisconnect();
            }
        }
    }

    /**
     * 获取网络类型
     *
     * @return 网络类型
     */
    public static int getNetworkType(Context context) {
        int netType = TYPE_NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        // Types other than wifi or mobile, such as ethernet, stay TYPE_NONE and so reach listeners
        // as disconnects.
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = TYPE_WIFI;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            netType = TYPE_MOBILE;
        }
        return netType;
    }

}
