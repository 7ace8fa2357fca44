package lib.ad.inner.stats.event;

/** Hears the bus events of the type it was registered for (CursorCloser.register). */
public interface AdResultCallback {
    void onSuccess(Object data);
}
