package app.novel.core.ui.toolbar;

import app.novel.core.action.ToolbarAction;

/** An item of the novel toolbar and the action it carries (none: null). */
public class ToolbarItem {
    public ToolbarAction action;
}
