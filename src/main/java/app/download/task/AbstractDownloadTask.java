/*
 * Declares an empty abstract class whose only feature is implementing BusMarker.
 */
package app.download.task;

import app.ad.inner.BusMarker;

public abstract class AbstractDownloadTask implements BusMarker {}
