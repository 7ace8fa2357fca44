/*
 * Binder client for a remote interface identified by one fixed descriptor string. asInterface
 * converts an IBinder, returning a same-process implementation directly or wrapping the binder in
 * Proxy; Proxy.a then sends transaction code 1 and reads back one string.
 */
package com.bytedance.bdtracker;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MsaIdInterface extends IInterface{

    public static abstract class Stub extends  Binder implements MsaIdInterface{

        public static MsaIdInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static MsaIdInterface asInterface(IBinder iBinder){
            if (iBinder ==null){
                return  null;
            }else {
                // The descriptor must match the token written in a(), or the receiving side
                // rejects the call.
                IInterface iInterface = iBinder.queryLocalInterface("com.bun.lib.MsaIdInterface");
                return (iInterface!=null && iInterface instanceof MsaIdInterface)?(MsaIdInterface) iInterface:new Proxy(iBinder);
            }
        }

        public static class Proxy implements MsaIdInterface{
            public IBinder remote;
            /**
             * Static, so every Proxy reads the same fallback through Stub.getDefaultImpl.
             */
            public static MsaIdInterface sDefaultImpl;
            public Proxy(IBinder remote){
                this.remote = remote;
            }

            public IBinder asBinder(){
                return this.remote;
            }

            public String a() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String string;
                try {
                    obtain.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    // Falls back to the default implementation when the remote call is not handled
                    if (!this.remote.transact(1, obtain, obtain2, 0) && getDefaultImpl() != null) {
                        string = ((Proxy) getDefaultImpl()).a();
                    } else {
                        // Rethrows any exception the remote side wrote into the reply before the
                        // string is read.
                        obtain2.readException();
                        string = obtain2.readString();
                    }
                    return string;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
