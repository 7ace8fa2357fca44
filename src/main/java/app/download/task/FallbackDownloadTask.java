/*
 * Declares an empty class whose sole content is the BusMarker interface.
 */
package app.download.task;

import app.ad.inner.BusMarker;

public class FallbackDownloadTask implements BusMarker {}
