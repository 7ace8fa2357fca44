/*
 * Abstract base whose subclasses supply a status value as an Object.
 */
package app.download.state;

import app.ad.inner.BusMarker;

public abstract class BaseDownloadState implements BusMarker {
   public abstract Object getStatusValue();
}
