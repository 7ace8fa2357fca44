/*
 * Lazily created single gateway to the native IBX library, which loads when the class initializes.
 * The constructor passes the stored context to native_init once, and runWork hands that same
 * context to the native work routine.
 */
package com.selvelin.iwalk;

import android.content.Context;

public class CesCore {

    /**
     * Double-checked lazy singleton. The volatile field publishes the built instance to other
     * threads, and only the first caller's application context is kept.
     */
    static public CesCore getInstance(Context context) {
        if (instance == null) {
            synchronized (CesCore.class) {
                if (instance == null) {
                    instance = new CesCore(context);
                }
            }
        }
        return instance;
    }

    static private volatile CesCore instance;

    private CesCore(Context context) {
        Context app = context.getApplicationContext();
        // Falls back to the given context when no application context is available.
        this.context = app != null ? app : context;
        native_init(this.context);
    }

    public String runWork() {
        return sm_work(context);
    }

    static {
        // Throws UnsatisfiedLinkError if the library is absent, before any native method can run.
        System.loadLibrary("IBX");
    }

    protected Context context;

    private native void native_init(Context context);

    private native String sm_work(Context context);

    public native String Powork(String s);

    public native String Ckwork(String s);

    public native String Sgwork(String s, String s2);

    public native String Dework(String s, String s2);

    public native String Eework(String s, String s2);

    public native String Version();
}
