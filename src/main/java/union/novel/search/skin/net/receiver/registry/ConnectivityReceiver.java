/*
 * Broadcast receiver that passes each connectivity broadcast on to every listener of a
 * ReceiverRegistry, holding the registry only weakly and unregistering itself once the registry
 * has been collected.
 */
package union.novel.search.skin.net.receiver.registry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态变迁通知广播接收器
 *
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Weak, so this receiver, which stays registered on the application context, does not keep the
     * registry alive.
     */
    public WeakReference<ReceiverRegistry> registryRef;

    public ConnectivityReceiver(ReceiverRegistry registry) {
        this.registryRef = new WeakReference<>(registry);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (registryRef == null) {
            return;
        }
        ReceiverRegistry registry = registryRef.get();
        if (registry == null) {
            if (context != null) {
                // With the registry gone nothing can be notified, so the receiver detaches to stop
                // later broadcasts arriving here.
                context.unregisterReceiver(this);
            }
            return;
        }
        List<ConnectivityListener> listeners = registry.getListeners();
        if (listeners != null) {
            // Iterates over a copy, so a listener may register or unregister during its callback
            // without a ConcurrentModificationException.
            for (ConnectivityListener listener : new ArrayList<>(listeners)) {
                if (listener != null) {
                    listener.onConnectivityChanged();
                }
            }
        }
    }
}
