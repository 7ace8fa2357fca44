package app.core.novel.feature.task.base;

/**
 * Turns a parsed reply envelope and its data section into a typed result.
 */
public interface ResponseParser<T> {
    T parse(ApiResponse apiResponse, ResponseData responseData);
}
