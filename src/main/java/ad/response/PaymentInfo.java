/*
 * Carries a payment's image, gid, order id, status and source as strings.
 */
package ad.response;

public class PaymentInfo {

    public String imageUrl;
    public String image;
    public String gid;
    public String orderId;
    public String status;
    public String source;
}
