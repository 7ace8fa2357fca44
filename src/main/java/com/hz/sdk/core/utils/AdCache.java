/*
 * Gives static read access to device build properties from android.os.Build, along with a
 * screen-size check and a location lookup. Most getters return the Build field unchanged, while
 * getModel removes whitespace and getAbis chooses fields by API level. requestLastLocation keeps
 * its result in the static lastLocation and reuses one shared listener across calls, so its state
 * lasts for the life of the process.
 */
package com.hz.sdk.core.utils;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public final class AdCache {
    /**
     * The constructor throws, so the class can only be used through its static methods, even if
     * the constructor is reached by reflection.
     */
    private AdCache() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getBootloader() {
        return Build.BOOTLOADER;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String[] getAbis() {
        // On API 21 and later, the full ordered SUPPORTED_ABIS list is returned. Older devices get
        // CPU_ABI, followed by CPU_ABI2 only when that is non-empty, so the array holds one or two
        // entries.
        if (Build.VERSION.SDK_INT >= 21) {
            return Build.SUPPORTED_ABIS;
        }
        String abi2 = Build.CPU_ABI2;
        if (!TextUtils.isEmpty(abi2)) {
            return new String[]{Build.CPU_ABI, abi2};
        }
        return new String[]{Build.CPU_ABI};
    }

    public static String getId() {
        return Build.ID;
    }

    public static String getCodename() {
        return Build.VERSION.CODENAME;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getHost() {
        return Build.HOST;
    }

    public static String getIncrementalVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getRadioVersion() {
        return Build.getRadioVersion();
    }

    public static String getSecurityPatch() {
        return Build.VERSION.SECURITY_PATCH;
    }

    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // Every whitespace run is removed, not just the ends, so "Pixel 7 Pro" becomes
            // "Pixel7Pro"; a null MODEL gives "".
            return model.trim().replaceAll("\\s*", "");
        }
        return "";
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static long getTime() {
        return Build.TIME;
    }

    public static boolean isLargeScreen() {
        // Masks the size bits of the system configuration. The size constants rise from small to
        // xlarge, so both large and xlarge screens return true.
        return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static Location requestLastLocation(Context context) {

        // Once a non-null fix is stored, every later call returns it without touching the location
        // manager. A stored null lets the next call try again.
        if (lastLocation != null) {
            return lastLocation;
        }

        Location location = null;

        try {
            // Either fine or coarse permission is enough; with neither granted, the method returns
            // null without querying anything.
            if ((ContextCompat.checkSelfPermission(context, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(context, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

                // The GPS provider must be enabled, even though the provider actually queried is
                // chosen by the criteria below and may be a different one.
                boolean gpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!gpsProviderEnabled) {
                    return null;
                }
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                criteria.setAltitudeRequired(false);
                criteria.setBearingRequired(false);
                criteria.setCostAllowed(true);
                criteria.setPowerRequirement(Criteria.POWER_LOW);
                // Passing true limits the choice to enabled providers; the result is null when
                // none matches the low-power coarse criteria.
                String providerName = locationManager.getBestProvider(criteria, true);
                // requestLocationUpdates without a looper argument ties its callbacks to the
                // calling thread's looper, so a thread without one gets one prepared here, before
                // the null-provider check.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                if (providerName == null) {
                    return null;
                }
                // Created once and shared by every call; its callbacks only write debug messages.
                if (locationListener == null) locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(@NonNull Location location) {
                        Logger2.debug2("定位监听onLocationChanged");
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        Logger2.debug2("定位监听onStatusChanged");
                    }

                    @Override
                    public void onProviderEnabled(@NonNull String provider) {
                        Logger2.debug2("定位监听onProviderEnabled");
                    }

                    @Override
                    public void onProviderDisabled(@NonNull String provider) {
                        Logger2.debug2("定位监听onProviderDisabled");
                    }
                };
                // Updates are requested no more often than every 100000 ms (100 s) or 500 m of
                // movement.
                locationManager.requestLocationUpdates(providerName, 100000, 500, locationListener);
                location = locationManager.getLastKnownLocation(providerName);
                lastLocation = location;
                // Updates stay registered while no fix is known, and are removed once a last known
                // location is read.
                if (location != null) {
                    locationManager.removeUpdates(locationListener);
                }
            }
        } catch (Exception e) {
            // On any exception the stack trace is printed, and the method returns whatever
            // location was read, or null if none was read.
            e.printStackTrace();
        }

        return location;
    }

    /**
     * Public and writable from other classes; null means no fix is cached yet.
     */
    public static Location lastLocation;

    private static LocationListener locationListener;

    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }
}
