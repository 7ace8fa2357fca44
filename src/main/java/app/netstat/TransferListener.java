/*
 * Receives a transfer's response, progress, failure and finish, each with caller-typed info.
 */
package app.netstat;

public interface TransferListener<T> {

    void onResponse(T info, long size);

    void onProgress(T info, int progress);

    void onFail(T info, Exception e);

    void onFinish(T info, long size);

}
