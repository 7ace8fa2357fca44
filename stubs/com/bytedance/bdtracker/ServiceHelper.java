/*
 * Stand-in for the AppLog analytics SDK (ServiceHelper): the device-id services it binds answer
 * through a Converter, which turns the service's binder into its interface and reads the result.
 */
package com.bytedance.bdtracker;

import android.os.IBinder;
import android.os.RemoteException;

public final class ServiceHelper {
    private ServiceHelper() {
    }

    public interface Converter {
        Object convertBinder(IBinder binder);

        Object readResult(Object converted) throws RemoteException;
    }
}
