/*
 * Enumerates five download states, from not started to failed.
 */
package app.download.state;

import app.ad.inner.BusMarker;

public enum DownloadState implements BusMarker {
   NOT_START,
   DOWNLOADING,
   DOWNLOAD_PAUSED,
   DOWNLOADED,
   DOWNLOAD_FAILED;
}
