/*
 * Declares an empty concrete class that does nothing except implement BusMarker.
 */
package app.download.task;

import app.ad.inner.BusMarker;

public class AdTarget implements BusMarker {}
