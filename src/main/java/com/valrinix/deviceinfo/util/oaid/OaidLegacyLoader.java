/*
 * Reads the device OAID through reflection against the older package layout of the identifier SDK.
 * JLibrary's InitEntry runs first. A dynamic proxy implementing the SDK listener is then handed to
 * InitSdk, and the proxy forwards the result when the SDK calls OnSupport. The callback can be
 * reached from the proxy, from the return-code check or from the outer catch.
 */
package com.valrinix.deviceinfo.util.oaid;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidLegacyLoader {

    public static void loadOaidLegacy(final Context context, final OaidCallback callback) {
        try {
            // Any class or method missing here throws, and the outer catch reports unsupported
            // with an empty id.
            Class<?> listenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
            Class<?> libraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method initEntry = libraryClass.getMethod("InitEntry", Context.class);
            // InitEntry is invoked on a fresh JLibrary instance and runs before InitSdk is called.
            initEntry.invoke(libraryClass.newInstance(), context);

            Object listener = Proxy.newProxyInstance(OaidLegacyLoader.class.getClassLoader(),
                    new Class[]{listenerClass}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            try {
                                // Only OnSupport is handled: its first argument is the supported
                                // flag and its second the supplier. Any other method called on the
                                // proxy returns null.
                                if (args != null && "OnSupport".equals(method.getName())) {
                                    Object idSupplier = args[1];
                                    // getOAID is looked up on this SDK class and invoked on the
                                    // supplier; a failure here is caught below and reported as
                                    // unsupported.
                                    Class<?> deviceIdClass = Class.forName("com.bun.miitmdid.c.d.a");
                                    Method getOAID = deviceIdClass.getMethod("getOAID");
                                    Object oaid = getOAID.invoke(idSupplier);
                                    callback.onResult((Boolean) args[0], oaid.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onResult(false, "");
                                }
                            }
                            return null;
                        }
                    });

            Class<?> sdkHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Method initSdk = sdkHelperClass.getMethod("InitSdk", Context.class, boolean.class, listenerClass);
            // Any exception from the reflective lookup or from InitSdk itself lands in the outer
            // catch.
            int code = (Integer) initSdk.invoke(sdkHelperClass.newInstance(), context, false, listener);
            // The SDK's failure codes (1008611-1008613, 1008615) return without calling the
            // listener; 0 and 1008614 (result delayed) leave the report to it.
            if (code >= 1008611 && code <= 1008615 && code != 1008614 && callback != null) {
                callback.onResult(false, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, "");
            }
        }
    }
}
