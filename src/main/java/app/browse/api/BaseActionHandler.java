package app.browse.api;

/**
 * 标记接口
 */
public interface BaseActionHandler {
}
