package app.core.novel.feature.task.base;

import app.core.novel.data.json.annotation.JsonKey;

/**
 * Reply envelope; JsonKey maps the errno, errmsg and data fields.
 */
public class ApiResponse2<T> {
    @JsonKey("errno")
    public int errorCode;
    @JsonKey("errmsg")
    public String errorMessage;
    @JsonKey("data")
    public T data;
}
