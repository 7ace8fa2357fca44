/*
 * Holds a PageTarget in a public mutable field, wrapped as a BusMarker.
 */
package app.ad.inner.content.web.sailor.page;

import app.ad.inner.BusMarker;

public class AdTarget implements BusMarker {

    public core.novel.web.page.PageTarget target;

    public AdTarget(core.novel.web.page.PageTarget target) {
        this.target = target;
    }

}
