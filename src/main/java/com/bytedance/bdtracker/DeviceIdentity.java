/*
 * Static entry points for device identifiers. The cdid is read from CdidCache's store, the OAID
 * comes from a DeviceIdImpl built for the context by instanceFactory, and observer registration is
 * forwarded to DeviceIdImpl. Both getters time their call and log the elapsed milliseconds.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.applog.AdInfo2;

import java.util.Map;

import org.json.JSONObject;

public final class DeviceIdentity {

    @AnyThread
    public static void setPrivacyListener(@Nullable final PrivacyListener listener) {
        DeviceIdImpl.isPrivacyAgreed = listener;
        // The listener is stored before the cache is read, so ids that are already loaded reach a
        // new listener at once. Passing null clears the listener and skips delivery.
        final Map<String, String> cachedIds = DeviceIdImpl.cachedIdMap;
        if (null != cachedIds && null != DeviceIdImpl.isPrivacyAgreed) {
            DeviceIdImpl.isPrivacyAgreed.onIdLoaded(cachedIds);
        }
    }

    @WorkerThread
    public static String getCdid(final SharedPreferences aSp) {
        final long begin = SystemClock.elapsedRealtime();
        final String cdId = CdidCache.novelStore.loadCdid(aSp);
        TrackerLog.debug(() -> "TrackerDr# getCdid takes " + (SystemClock.elapsedRealtime() - begin) + " ms");
        return cdId;
    }

    @WorkerThread
    @Nullable
    public static Map getOaid(@NonNull final Context aContext) {
        final long begin = SystemClock.elapsedRealtime();
        // The map can be null, and it is returned unchanged.
        final Map<String, String> ids = instanceFactory.get(aContext).getOaid(100L);
        TrackerLog.debug(() -> "TrackerDr# getOaid takes " + (SystemClock.elapsedRealtime() - begin) + " ms");
        return ids;
    }

    public static void registerObserver(AdInfo2 aPermission) {
        DeviceIdImpl.registerObserver(aPermission);
    }

    @AnyThread
    public static void unregisterObserver(@Nullable AdInfo2 aListener) {
        DeviceIdImpl.unregisterObserver(aListener);
    }

    @AnyThread
    @Nullable
    public static String optId(@Nullable JSONObject aInfo) {
        // Returns null when the object is null or has no "id" key, because optString is given null
        // as its fallback.
        return aInfo != null ? aInfo.optString("id", null) : null;
    }

    /**
     * create builds a DeviceIdImpl from the first argument, so args must hold a Context at index 0
     * or the cast throws.
     */
    public static Factory<DeviceIdImpl> instanceFactory = new Factory<DeviceIdImpl>() {
        @Override
        public DeviceIdImpl create(Object... args) {
            return new DeviceIdImpl((Context) args[0]);
        }
    };

}
