/*
 * Holds a single PayRetryCallback, fixed at construction, in a final field.
 */
package ad.fetch;

public class AdHolder {
    public final PayRetryCallback ad;

    public AdHolder(PayRetryCallback param) {
        this.ad = param;
    }
}
