package app.novel.reader.pay;

/**
 * The cashier's purchase reply: the pay info the wallet is opened with (empty when the purchase
 * is refused).
 */
public class PayResponse {
    public String payInfo;
}
