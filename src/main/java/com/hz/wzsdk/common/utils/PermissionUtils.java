package com.hz.wzsdk.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission sets the SDK asks for.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static String[] getExternalStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getLocationPermission(Context context) {
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    public static String[] getExternalStorageAndReadPhonePermission(Context context) {
        List<String> list = new ArrayList<>();
        for (String p : getExternalStoragePermission(context)) {
            list.add(p);
        }
        list.add(Manifest.permission.READ_PHONE_STATE);
        return list.toArray(new String[0]);
    }

    /**
     * What the splash asks for: phone state, storage and location.
     */
    public static String[] getAllPermission(Context context) {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.READ_PHONE_STATE);
        for (String p : getExternalStoragePermission(context)) {
            list.add(p);
        }
        list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        return list.toArray(new String[0]);
    }

    public static List<String> getGrantedPermissions(Context context, String... permissions) {
        List<String> granted = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED) {
                granted.add(p);
            }
        }
        return granted;
    }

    public static boolean checkGPSIsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
