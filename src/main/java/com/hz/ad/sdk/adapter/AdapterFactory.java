/*
 * Builds ad network adapters by class name through reflection: createAdapter resolves the name to
 * a NativeAdapter subclass and hands it to the shared instance, whose newAdapter calls that
 * class's (Activity, String) constructor; tryCreateAdapter wraps this so any failure yields null.
 */
package com.hz.ad.sdk.adapter;

import android.app.Activity;

import com.hz.sdk.core.utils.LogUtils2;

import java.lang.reflect.Constructor;

public class AdapterFactory {
    protected static AdapterFactory instance = new AdapterFactory();

    public static NativeAdapter createAdapter(final String adClassName, Activity activity, String adPlaceId)
            throws Exception {
        if (adClassName != null) {
            // asSubclass throws ClassCastException when the named class does not extend
            // NativeAdapter, so only adapter types can be created.
            return instance.newAdapter(Class.forName(adClassName).asSubclass(NativeAdapter.class), activity, adPlaceId);
        }

        return null;
    }

    public static NativeAdapter tryCreateAdapter(String adClassName, Activity activity, String adPlaceId) {
        try {
            return createAdapter(adClassName, activity, adPlaceId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    protected NativeAdapter newAdapter(final Class<? extends NativeAdapter> adClass, Activity activity, String adPlaceId)
            throws Exception {
        if (adClass == null) {
            LogUtils2.info2("can not find adapter");
        }

        Constructor<? extends NativeAdapter> constructor = adClass.getDeclaredConstructor(Activity.class, String.class);
        constructor.setAccessible(true);

        return constructor.newInstance(activity, adPlaceId);
    }

}
