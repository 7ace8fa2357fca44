package app.novel.reader.data.link.model;

import base.base.sdk.anim.render.base.base.LinkData;

/** A link entry built from its data. */
public class LinkItem {
    public final LinkData data;

    public LinkItem(LinkData data) {
        this.data = data;
    }
}
