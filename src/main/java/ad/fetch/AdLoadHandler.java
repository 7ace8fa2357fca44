/*
 * Callback contract for an ad load: onSuccess carries no data, onError carries an integer code.
 */
package ad.fetch;

public interface AdLoadHandler {
    void onError(int errorCode);

    void onSuccess();
}
