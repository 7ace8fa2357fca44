package engine.core.view.widget.host;

import app.reader.view.core.model.PageDirection;

/** The part of the page a tap falls in, and the page it turns to. */
public enum PageRegion {
    LEFT(PageDirection.previous),
    CENTER(PageDirection.current),
    RIGHT(PageDirection.next);

    public final PageDirection direction;

    PageRegion(PageDirection direction) {
        this.direction = direction;
    }
}
