/*
 * Wraps a binder for the device-id service descriptor in a DeviceIdInterface. asInterface returns
 * the same-process implementation when queryLocalInterface finds one, and otherwise a
 * DeviceIdProxy that only holds the binder and hands it back from asBinder.
 */
package com.bytedance.bdtracker;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

 public interface DeviceIdInterface extends IInterface {
   abstract class DeviceIdStub extends Binder implements DeviceIdInterface {
        public static DeviceIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            // A missing local object and a local object of another type both fall back to a proxy,
            // while a null binder yields null rather than a proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof DeviceIdInterface)) {
                return new DeviceIdProxy(iBinder);
            }
            return (DeviceIdInterface) queryLocalInterface;
        }

       public static class DeviceIdProxy implements DeviceIdInterface {
        public IBinder binder;
            public DeviceIdProxy(IBinder iBinder) {
                binder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        }
    }
}
