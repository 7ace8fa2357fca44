/*
 * Wraps one FilterListener, fixed at construction, in an object that implements BusMarker.
 */
package app.ad.inner.holder.colorfilter;

import app.ad.inner.BusMarker;

public class ColorFilterHolder implements BusMarker {
	public final FilterListener listener;
	public ColorFilterHolder(final FilterListener listener) {
		// Stored as given, with no null check.
		this.listener=listener;
	}
}
