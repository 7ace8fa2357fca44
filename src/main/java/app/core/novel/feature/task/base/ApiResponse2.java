/*
 * Typed reply envelope: error number, error message and a data payload of type T.
 */
package app.core.novel.feature.task.base;

import app.novel.reader.common.json.JsonKeys.JsonKey;

public class ApiResponse2<T> {
    @JsonKey("errno")
    public int errorCode;
    @JsonKey("errmsg")
    public String errorMessage;
    @JsonKey("data")
    public T data;
}
