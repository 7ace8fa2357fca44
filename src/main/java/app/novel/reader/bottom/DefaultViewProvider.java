/*
 * Empty BusMarker; ViewUtils puts an instance into ProviderHolder.busMarker when it loads.
 */
package app.novel.reader.bottom;

import app.ad.inner.BusMarker;

public final class DefaultViewProvider implements BusMarker
{
}
