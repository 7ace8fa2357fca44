/*
 * Stand-in for the e-book engine's library singleton (outside code with no served package): holds
 * the application context that the engine's paths and options need.
 */
package org.geometerplus.zlibrary.core.library;

import android.content.Context;
import android.content.res.Configuration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.geometerplus.zlibrary.core.options.ZLStringOption;

public class ZLibrary {
    private static ZLibrary ourImplementation;

    private final Context context;
    private final ZLStringOption orientationOption = new ZLStringOption("system");

    protected ZLibrary(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ourImplementation = this;
    }

    /** Made once per process, from the first reader that opens. */
    public static ZLibrary init(Context context) {
        if (ourImplementation == null) {
            new ZLibrary(context);
        }
        return ourImplementation;
    }

    public static ZLibrary Instance() {
        return ourImplementation;
    }

    public Context getContext() {
        return context;
    }

    public ZLStringOption getOrientationOption() {
        return orientationOption;
    }

    public int getDisplayDPI() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public String getCurrentTimeString() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }
}
