/*
 * Lists six download and install statuses; each constructor code is received but not stored.
 */
package app.download.state;

import app.ad.inner.BusMarker;

public enum InstallStatus implements BusMarker {
   STATUS_NONE(0),
   STATUS_DOWNLOADING(1),
   STATUS_PAUSED(2),
   STATUS_SUCCESS(3),
   STATUS_INSTALL_SUCCESS(4),
   STATUS_FAILED_RETRY(5);

   InstallStatus(int code) {
   }
}
