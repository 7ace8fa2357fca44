/*
 * Client side of IServiceManager: each call writes a fixed interface token and its arguments into
 * a Parcel, sends it through the remote binder and reads the reply. When the remote reports the
 * transaction as unhandled, the call goes to the static sDefault instead.
 */
package app.ipc.provider;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceManagerProxy implements IServiceManager {

	public ServiceManagerProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder getService(String name) throws RemoteException {
		Parcel _data = Parcel.obtain();
		// Both parcels come from the pool and are recycled in the finally block, which also runs
		// on the early fallback return.
		Parcel _reply = Parcel.obtain();
		IBinder _result;
		try {
			_data.writeInterfaceToken("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
			_data.writeString(name);
			// Code 1 is the lookup and code 3 the registration; both must match the remote's
			// codes. A false status means the remote did not handle the code, so the default
			// (sDefault) is used when present.
			boolean _status = mRemote.transact(1, _data, _reply, 0);
			if (!_status && sDefault != null) {
				return sDefault.getService(name);
			}
			// readException rethrows any exception the remote wrote into the reply, so the binder
			// is read only after a successful call.
			_reply.readException();
			_result = _reply.readStrongBinder();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void register(String name, IBinder serviceWrapper, boolean allowIsolated) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
			_data.writeString(name);
			_data.writeStrongBinder(serviceWrapper);
			// The boolean travels as an int: 1 for true, 0 for false.
			_data.writeInt(allowIsolated ? 1 : 0);
			boolean _status = mRemote.transact(3, _data, _reply, 0);
			if (!_status && sDefault != null) {
				sDefault.register(name, serviceWrapper, allowIsolated);
				return;
			}
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public IBinder mRemote;

    /**
     * Used only when transact returns false; when it is null, the reply is read as usual.
     */
    public static IServiceManager sDefault;
}
