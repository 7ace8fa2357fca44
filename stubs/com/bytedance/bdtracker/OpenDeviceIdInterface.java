/*
 * Stand-in for the AppLog analytics SDK (OpenDeviceIdInterface): the binder interface of the
 * system's open device id service; a remote binder is wrapped in a proxy that keeps it.
 */
package com.bytedance.bdtracker;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OpenDeviceIdInterface extends IInterface {

    abstract class OpenDeviceIdStub extends Binder implements OpenDeviceIdInterface {
        public static OpenDeviceIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface local = iBinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            if (local instanceof OpenDeviceIdInterface) {
                return (OpenDeviceIdInterface) local;
            }
            return new OpenDeviceIdProxy(iBinder);
        }

        public static class OpenDeviceIdProxy implements OpenDeviceIdInterface {
            public IBinder binder;

            public OpenDeviceIdProxy(IBinder iBinder) {
                binder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        }
    }
}
