/*
 * Abstract bus-marker type that declares no members and can only be subclassed.
 */
package app.ad.inner.components.sailor.extension;

import app.ad.inner.BusMarker;

public abstract class SailorExtensionComponent implements BusMarker {}
