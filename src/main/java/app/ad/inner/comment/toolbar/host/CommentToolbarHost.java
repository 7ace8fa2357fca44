package app.ad.inner.comment.toolbar.host;

import app.ad.inner.comment.toolbar.dispatch.ToolbarDispatcher;

/** What owns a page's comment toolbar: the dispatcher its items come from (ToolbarHelper.createToolbar). */
public abstract class CommentToolbarHost {
    public ToolbarDispatcher dispatcher;
}
