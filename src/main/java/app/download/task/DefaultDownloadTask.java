/*
 * Declares an empty class with no members that only implements BusMarker.
 */
package app.download.task;

import app.ad.inner.BusMarker;

public class DefaultDownloadTask implements BusMarker {}
