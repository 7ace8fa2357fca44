/*
 * Callback interface that receives a single integer result.
 */
package ad.fetch;

public interface ResultCallback2 {
    void onResult(int result);
}
