/*
 * Declares an empty abstract class that only implements the BusMarker interface.
 */
package app.download.task;

import app.ad.inner.BusMarker;

public abstract class AbstractButtonTask implements BusMarker {}
