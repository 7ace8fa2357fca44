/*
 * Empty final BusMarker type; the download manager keeps one instance as defaultItem.
 */
package app.novel.download;

import app.ad.inner.BusMarker;

public final class DefaultChapterItem implements BusMarker {
}
