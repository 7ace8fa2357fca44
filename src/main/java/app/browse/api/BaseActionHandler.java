package app.browse.api;

/**
 * 标记接口
 */
public interface BaseActionHandler {
    /** Goes on with the page once a check it waited on answers yes. */
    void g();
}
