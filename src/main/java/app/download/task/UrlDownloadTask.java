/*
 * Declares an empty class that has no members and implements BusMarker.
 */
package app.download.task;

import app.ad.inner.BusMarker;

public class UrlDownloadTask implements BusMarker {}
