package com.bytedance.bdtracker;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MmwRru16aMmwRrue35u16a extends IInterface{

    public static abstract class T6t7x1u100T6t7x1ubafu100 extends  Binder implements MmwRru16aMmwRrue35u16a{

        public static MmwRru16aMmwRrue35u16a Qxip2čQxip2ົč() {
            // May be null until assigned; callers check the result before using it.
            return T6t7x1u100T6t7x1ubafu100_2.GfFuUĵGfFuUࠈĵ;
        }

        /**
         * Returns null for a null binder. A binder in this process yields its local object
         * directly. Any other binder is wrapped in a proxy that sends each call through Parcels.
         */
        public static MmwRru16aMmwRrue35u16a W9sZSēW9sZSؗē(IBinder iBinder){
            if (iBinder ==null){
                return  null;
            }else {
                IInterface iInterface = iBinder.queryLocalInterface("com.bun.lib.MsaIdInterface");
                return (iInterface!=null && iInterface instanceof MmwRru16aMmwRrue35u16a)?(MmwRru16aMmwRrue35u16a) iInterface:new T6t7x1u100T6t7x1ubafu100_2(iBinder);
            }
        }

        public static class T6t7x1u100T6t7x1ubafu100_2 implements MmwRru16aMmwRrue35u16a{
            public IBinder lalKtĴlalKtރĴ;
            public static MmwRru16aMmwRrue35u16a GfFuUĵGfFuUࠈĵ;
            public T6t7x1u100T6t7x1ubafu100_2(IBinder remote){
                this.lalKtĴlalKtރĴ = remote;
            }

            public IBinder asBinder(){
                return this.lalKtĴlalKtރĴ;
            }

            public String a() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String string;
                try {
                    // The remote side checks this token against its descriptor before handling
                    // transaction 1.
                    obtain.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    // Falls back to the default implementation when the remote call is not handled
                    if (!this.lalKtĴlalKtރĴ.transact(1, obtain, obtain2, 0) && Qxip2čQxip2ົč() != null) {
                        string = ((T6t7x1u100T6t7x1ubafu100_2) Qxip2čQxip2ົč()).a();
                    } else {
                        // Rethrows an exception raised on the remote side before the string is
                        // read.
                        obtain2.readException();
                        string = obtain2.readString();
                    }
                    return string;
                } finally {
                    // Both pooled parcels are returned even when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
