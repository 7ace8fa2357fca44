/*
 * Binder interface that looks up a service binder by name and registers one under a name, with a
 * flag that is passed on for isolated callers.
 */
package app.ipc.provider;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 按名称获取及注册服务Binder的接口
 */
public interface IServiceManager extends IInterface {

	public IBinder getService(String name) throws RemoteException;

	public void register(String name, IBinder service, boolean allowIsolated) throws RemoteException;

}
