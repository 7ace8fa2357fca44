package app.ad.inner.loader.request;

import app.ad.inner.BusMarker;

/**
 * Unit of work queued through TaskWrapper.submit that maps one FutureHolder to another.
 */
public abstract class ImageTask  implements BusMarker {


    /**
     * deal with task
     * @param input the incoming holder
     * @return task holder.
     */
    public abstract FutureHolder process(FutureHolder input);
}
