/*
 * Generic callback that receives either a result of type T or an error code with a message.
 */
package app.reader.callback;

public interface ResultCallback<T> {
    void onSuccess(T data);
    void onError(int code,String message);
}
