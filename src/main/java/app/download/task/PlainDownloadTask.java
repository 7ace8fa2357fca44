/*
 * Declares an empty class, with no fields or methods, implementing BusMarker.
 */
package app.download.task;

import app.ad.inner.BusMarker;

public class PlainDownloadTask implements BusMarker {}
