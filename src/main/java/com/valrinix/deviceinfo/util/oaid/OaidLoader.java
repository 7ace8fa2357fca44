/*
 * Fetches the OAID through the newer identifier SDK by reflection, and falls back to
 * OaidLegacyLoader when the newer listener interface is absent. As in the legacy path, a dynamic
 * proxy for the listener is passed to InitSdk and forwards the OnSupport result. Here the
 * identifier is read from the public OAID field of DefaultProvider on the supplier. Failures
 * anywhere report unsupported with an empty id when a callback is given.
 */
package com.valrinix.deviceinfo.util.oaid;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidLoader {

    public static void loadOaid(final Context context, final OaidCallback callback) {
        Class<?> listenerClass;
        try {
            // The presence of this interface alone chooses the path; a ClassNotFoundException
            // sends the whole request to the legacy loader.
            listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
        } catch (Exception e) {
            try {
                // The legacy loader catches its own exceptions, so this catch covers only what
                // escapes it.
                OaidLegacyLoader.loadOaidLegacy(context, callback);
            } catch (Exception e2) {
                e2.printStackTrace();
                if (callback != null) {
                    callback.onResult(false, "");
                }
            }
            // Returning here keeps the newer path from also running and reporting a second result.
            return;
        }

        try {
            Object listener = Proxy.newProxyInstance(OaidLoader.class.getClassLoader(),
                    new Class[]{listenerClass}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            try {
                                // OnSupport's first argument is the supported flag and its second
                                // the supplier; other proxy methods return null.
                                if (args != null && "OnSupport".equals(method.getName())) {
                                    Object idSupplier = args[1];
                                    Class<?> supplierClass = Class.forName("com.bun.miitmdid.provider.DefaultProvider");
                                    // OAID is read as a field on the supplier instance, not
                                    // through a getter as in the legacy loader.
                                    Object oaid = supplierClass.getField("OAID").get(idSupplier);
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
