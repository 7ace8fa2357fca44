/*
 * Empty class joining the download-listener and bus-marker interfaces; declares no members.
 */
package app.novel.download.callback;

import app.ad.inner.BusMarker;
import app.novel.core.base.listener.DownloadListener;

public class BookDownloadObserver implements DownloadListener, BusMarker {

}
