package app.ipc;

import android.os.Bundle;

import java.util.Map;

/** The binders of the services registered in AdCache, by name, as a Bundle. */
public final class MarkerStore {
    private MarkerStore() {
    }

    public static Bundle getMarkers() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ServiceEntry> entry : AdCache.adCacheByPosition.entrySet()) {
            bundle.putBinder(entry.getKey(), entry.getValue().binder);
        }
        return bundle;
    }
}
