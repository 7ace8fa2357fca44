/*
 * Abstract task base carrying the bus marker type, adding no members of its own.
 */
package app.ad.inner.components.sailor.base;

import app.ad.inner.BusMarker;

import app.novel.reader.NovelTaskBase;

public abstract class SailorBaseComponent extends NovelTaskBase implements BusMarker {}
