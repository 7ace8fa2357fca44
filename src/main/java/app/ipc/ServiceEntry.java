package app.ipc;

import android.os.IBinder;

/** A registered service's binder and whether isolated processes may use it (AdCache's entries). */
public final class ServiceEntry {
    public IBinder binder;
    public boolean allowIsolated;

    /** The argument is unused (callers pass null). */
    public ServiceEntry(Object unused) {
    }
}
