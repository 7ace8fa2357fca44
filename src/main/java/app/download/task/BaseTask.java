/*
 * Declares an empty abstract class; implementing BusMarker is its only content.
 */
package app.download.task;

import app.ad.inner.BusMarker;

public abstract class BaseTask implements BusMarker {}
