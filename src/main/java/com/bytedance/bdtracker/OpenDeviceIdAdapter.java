/*
 * Turns a binder for the open device identifier service into a proxy and then reads an id and a
 * flag from it through two raw binder transactions, returning them as a Pair. readResult expects
 * the object that convertBinder produced.
 */
package com.bytedance.bdtracker;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

public class OpenDeviceIdAdapter implements ServiceHelper.Converter {
    @Override
    public Object convertBinder(IBinder binder) {
        return OpenDeviceIdInterface.OpenDeviceIdStub.asInterface(binder);
    }

    @Override
    public Object readResult(Object converted) throws RemoteException {
        if (converted == null) {
            return null;
        }
        // The cast requires the converted object to be an OpenDeviceIdProxy, because its raw
        // binder field is what carries both transactions.
        OpenDeviceIdInterface.OpenDeviceIdStub.OpenDeviceIdProxy openDeviceService =
                (OpenDeviceIdInterface.OpenDeviceIdStub.OpenDeviceIdProxy) converted;

        // transaction 1 returns the identifier string
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String id;
        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            openDeviceService.binder.transact(1, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply, before
            // the string is read.
            reply.readException();
            id = reply.readString();
        } finally {
            // Both parcels are recycled even when transact or a read throws.
            reply.recycle();
            data.recycle();
        }

        // transaction 2 returns the flag as an int
        Parcel flagData = Parcel.obtain();
        Parcel flagReply = Parcel.obtain();
        boolean flag;
        try {
            flagData.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            openDeviceService.binder.transact(2, flagData, flagReply, 0);
            flagReply.readException();
            // Any nonzero int counts as true.
            flag = flagReply.readInt() != 0;
        } finally {
            flagReply.recycle();
            flagData.recycle();
        }
        return new Pair<>(id, flag);
    }

    public OpenDeviceIdAdapter(OpenDeviceIdProvider provider) {}
}
