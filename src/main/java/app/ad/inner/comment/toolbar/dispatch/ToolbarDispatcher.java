package app.ad.inner.comment.toolbar.dispatch;

import java.util.List;

import app.toolbar.ToolbarItem;

/** Hands a comment toolbar the items it shows (the page's controller is one). */
public interface ToolbarDispatcher {
    List<ToolbarItem> getItems();
}
