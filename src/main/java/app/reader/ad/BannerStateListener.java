/*
 * Declares four no-argument callbacks for start, success, failure and finish.
 */
package app.reader.ad;

public interface BannerStateListener {
    void onStart();

    void onSuccess();

    void onFailure();

    void onFinish();
}
