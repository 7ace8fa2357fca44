package com.hz.lib.xutil.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hz.lib.xutil.net.NetworkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its observers when the connection goes away or comes back.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface NetStateChangeObserver {
        default void onNetDisconnected() {
        }

        default void onNetConnected(NetworkUtils.NetState state) {
        }
    }

    private final List<NetStateChangeObserver> observers = new CopyOnWriteArrayList<>();

    public void addObserver(NetStateChangeObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(NetStateChangeObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtils.NetState state = NetworkUtils.getNetStateType();
        for (NetStateChangeObserver o : observers) {
            if (state == NetworkUtils.NetState.NET_NO) {
                o.onNetDisconnected();
            } else {
                o.onNetConnected(state);
            }
        }
    }
}
