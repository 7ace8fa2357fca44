/*
 * Keeps one list of ConnectivityListener objects and a ConnectivityReceiver registered on the
 * application context for CONNECTIVITY_ACTION. register builds and registers the receiver only
 * when none is held, then adds the listener; unregister removes the listener and tears the
 * receiver down once the list is empty. The synchronized methods share the receiver and listeners
 * fields.
 */
package union.novel.search.skin.net.receiver.registry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态变迁 监听注册
 *
 */
public class ReceiverRegistry {

    // 网络状态变化广播接收器
    public volatile BroadcastReceiver receiver;

    // 监听器集合
    public List<ConnectivityListener> listeners;

    /**
     * options is ignored; RegistryHolder passes null.
     */
    public ReceiverRegistry(RegistryOptions options) {}

    public final synchronized boolean hasListener(ConnectivityListener listener) {
        List<ConnectivityListener> listenerList = getListeners();
        return listenerList != null && listenerList.contains(listener);
    }

    /**
     * Creates the list on first use, so callers never receive null.
     */
    public final List<ConnectivityListener> getListeners() {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        return listeners;
    }

    public final synchronized void removeListener(ConnectivityListener listener) {
        List<ConnectivityListener> listenerList = getListeners();
        if (listenerList != null) {
            listenerList.remove(listener);
        }
    }

    public final synchronized void addListener(ConnectivityListener listener) {
        List<ConnectivityListener> listenerList = getListeners();
        if (listenerList != null) {
            listenerList.add(listener);
        }
    }

    /**
     * 注册监听网络状态变化广播
     *
     * @param context  Context
     * @param listener 网路状态变化监听
     */
    public synchronized void register(Context context, ConnectivityListener listener) {
        if (context == null) {
            return;
        }
        // Only the first registration, or the first after a teardown, builds a receiver; later
        // calls just add their listener.
        if (receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            receiver = new ConnectivityReceiver(this);
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                appContext.registerReceiver(receiver, filter);
            } else {
                // Nothing was registered without an application context, so the field is cleared
                // and the next register call tries again.
                receiver = null;
            }
        }
        // The contains check keeps a listener from being added twice, so it gets one callback per
        // broadcast.
        if (listener != null && !hasListener(listener)) {
            addListener(listener);
        }
    }

    /**
     * 取消注册监听网络状态变化广播
     *
     * @param context  Context
     * @param listener 网路状态变化监听
     */
    public synchronized void unregister(Context context, ConnectivityListener listener) {
        // A null context returns before removing the listener, so that listener stays subscribed.
        if (context == null) {
            return;
        }
        if (listener != null) {
            removeListener(listener);
        }
        List<ConnectivityListener> listeners = getListeners();
        // The receiver stays registered while any listener remains; for example, after two
        // registrations and one unregister it still delivers to the other listener.
        if (receiver != null && (listeners == null || listeners.isEmpty())) {
            try {
                Context appContext = context.getApplicationContext();
                if (appContext != null) {
                    appContext.unregisterReceiver(receiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally even when unregisterReceiver throws, so the next register
                // call builds and registers a fresh receiver.
                receiver = null;
            }
        }
    }
}
