/*
 * Turns an IBinder into an OpenIdInterface, using the in-process object when one is registered,
 * otherwise a proxy that only returns the binder.
 */
package com.bytedance.bdtracker;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OpenIdInterface extends IInterface {
    public abstract static class Stub extends Binder implements OpenIdInterface {
        public static OpenIdInterface fromBinder(IBinder obj) {
            if(obj == null) return null;
            // This yields an object only for a same-process binder registered under this
            // descriptor.
            IInterface interfaceDescriptor = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if(interfaceDescriptor != null && (interfaceDescriptor instanceof OpenIdInterface)) {
                return (OpenIdInterface) interfaceDescriptor;
            }
            // Any other binder is wrapped, so a non-null binder always gives a non-null result.
            return new OpenIdInterface.Stub.Proxy(obj);
        }

        public static class Proxy implements OpenIdInterface {
            public IBinder remote;
            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
