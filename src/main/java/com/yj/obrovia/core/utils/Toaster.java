package com.yj.obrovia.core.utils;

import android.content.pm.ApplicationInfo;
import android.widget.Toast;

/** Toasts; toastInDebug shows only in a debuggable build. */
public class Toaster {
    private static final Toaster INSTANCE = new Toaster();

    public static Toaster getInstance() {
        return INSTANCE;
    }

    public void toast(String text) {
        Toast.makeText(Utils.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void toastInDebug(String text) {
        if ((Utils.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) toast(text);
    }
}
