/*
 * Turns system connectivity-change broadcasts into wifi, mobile or disconnect callbacks on every
 * registered listener, held in one process-wide instance. Static methods register or unregister
 * that instance with a Context and add or remove listeners. Each broadcast re-reads the active
 * network, and listeners hear about it only when the state differs from the last one delivered.
 * Nothing is delivered until registerReceiver has been called.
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

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Set by registerReceiver and cleared by unregister, so unregister calls unregisterReceiver
     * only after a registration and at most once per registration.
     */
    private static boolean registered;
    public static final int STATE_NONE = 0, STATE_WIFI = 1, STATE_MOBILE = 2;

    private List<ConnectivityListener> observers = new ArrayList<>();
    /**
     * Starts at -1, which matches no STATE_ value, so the first broadcast always reaches the
     * listeners.
     */
    private int connectionStatus = -1;

    /**
     * The holder class is initialised on first use, which creates the single instance lazily; JVM
     * class initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private final static ConnectivityReceiver INSTANCE = new ConnectivityReceiver();
    }

    private void notifyObservers(int connectStatus) {
        Log.d("zhangsan", "notifyObservers ===>" + observers.size());
        // Repeated states are dropped: two WIFI broadcasts in a row give one onWifi call.
        if (connectionStatus == connectStatus) {
            return;
        }
        connectionStatus = connectStatus;

        if (connectStatus == STATE_MOBILE) {
            for (ConnectivityListener observer : observers) {
                observer.onMobile();
            }
        } else if (connectStatus == STATE_WIFI) {
            for (ConnectivityListener observer : observers) {
                observer.onWifi();
            }
        } else {
            // Any state other than MOBILE or WIFI, STATE_NONE included, is reported as
            // onDisconnect.
            for (ConnectivityListener observer : observers) {
                observer.onDisconnect();
            }
        }
    }

    public static int getConnectivityState(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network and any type other than wifi or mobile, such as ethernet, both
        // fall through to STATE_NONE.
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return STATE_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return STATE_MOBILE;
            }
        }
        return STATE_NONE;
    }

    public static void unregister(Context context) {
        if (registered) {
            context.unregisterReceiver(InstanceHolder.INSTANCE);
            registered = false;
        }
    }

    public static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(InstanceHolder.INSTANCE, filter);
        registered = true;
    }

    public static void addObserver(ConnectivityListener observer) {
        if (observer == null) {
            return;
        }
        // contains compares with equals, so a listener equal to one already held is not added
        // twice.
        if (!InstanceHolder.INSTANCE.observers.contains(observer)) {
            InstanceHolder.INSTANCE.observers.add(observer);
        }
    }

    public static void removeObserver(ConnectivityListener observer) {
        if (observer == null) {
            return;
        }

        if (InstanceHolder.INSTANCE.observers == null) {
            return;
        }

        InstanceHolder.INSTANCE.observers.remove(observer);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action string is the one ConnectivityManager.CONNECTIVITY_ACTION names; the check
        // keeps other intents from touching the stored state.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            final int connectivityStatus = getConnectivityState(context);
            Log.d("zhangsan", "connectivityStatus ===>" + connectivityStatus);
            notifyObservers(connectivityStatus);
        }
    }

    public interface ConnectivityListener {
        void onWifi();

        void onMobile();

        void onDisconnect();
    }
}
