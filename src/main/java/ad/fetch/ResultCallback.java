/*
 * One-method callback that receives a single result of type T.
 */
package ad.fetch;

public interface ResultCallback<T> {
    void onResult(T result);
}
