/*
 * Interface that extends BusMarker and adds no methods of its own.
 */
package app.ad.inner.content.book;

import app.ad.inner.BusMarker;

public interface AdDispatcher extends BusMarker {

}
