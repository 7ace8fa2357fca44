/*
 * Abstract broadcast receiver base that is also a BusMarker; declares nothing itself.
 */
package app.ad.inner.content.book;

import app.ad.inner.BusMarker;
import app.novel.reader.SeededBroadcastReceiver;

public abstract class AdBaseReceiver extends SeededBroadcastReceiver implements BusMarker {

}
