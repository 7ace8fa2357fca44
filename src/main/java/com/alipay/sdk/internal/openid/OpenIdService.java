/*
 * Defines a Binder client for a remote OpenID lookup. asInterface returns a local implementation
 * when the binder holds one under the same descriptor string, and otherwise wraps the binder in
 * Proxy2. Proxy2 packs the caller's app id, package name and signature into a Parcel and performs
 * one synchronous transaction that returns a string.
 */
package com.alipay.sdk.internal.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdService extends IInterface{

    abstract class Stub extends Binder implements OpenIdService{
        public static OpenIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A local object is found only when the service runs in this process and attached
            // itself under this exact descriptor.
            IInterface query = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (query != null && query instanceof OpenIdService) {
                return (OpenIdService) query;
            }
            return new Proxy2(iBinder);
        }

        public static class Proxy2 implements OpenIdService{

            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Argument order and transaction code 1 must match what the service side reads, or it
             * will unpack the wrong fields.
             */
            public String getOpenId(String appId, String appPkgName, String appSignature) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must equal the descriptor used in asInterface, because the
                    // receiving side checks it before reading arguments.
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(appId);
                    data.writeString(appPkgName);
                    data.writeString(appSignature);
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply before the result
                    // string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
