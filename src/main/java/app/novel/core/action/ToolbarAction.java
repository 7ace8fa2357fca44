package app.novel.core.action;

/** What a toolbar item does when tapped, by its type (9: open the reader). */
public class ToolbarAction {
    public int type;
}
