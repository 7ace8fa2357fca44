package app.novel.discovery.model;

/** Which divider of the novel home's title bar a tab hides. */
public enum CallType {
    TOP,
    BOTTOM
}
