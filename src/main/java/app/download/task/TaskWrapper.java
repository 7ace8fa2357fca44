/*
 * Declares an empty class whose only trait is implementing the BusMarker interface.
 */
package app.download.task;

import app.ad.inner.BusMarker;

public class TaskWrapper implements BusMarker {}
