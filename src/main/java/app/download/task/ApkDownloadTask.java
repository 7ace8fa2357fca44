/*
 * Declares an empty class that carries only the BusMarker interface and nothing more.
 */
package app.download.task;

import app.ad.inner.BusMarker;

public class ApkDownloadTask implements BusMarker {}
