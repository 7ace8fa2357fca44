/*
 * Billing stand-in (the host's in-app purchase channel for memberships, outside code that can't be
 * had): it takes no money and refuses every pre-pay order. Only a test's own call (answerPaid)
 * makes the next order succeed.
 */
package sdk.reader.core.book.iap;

public final class IapPayManager {
    /** The error code of a refused order. */
    public static final int CODE_NOT_PAID = -1;

    private static boolean paidOnce;

    private IapPayManager() {
    }

    /** For a test: the next pre-pay order succeeds. */
    public static synchronized void answerPaid() {
        paidOnce = true;
    }

    public static void prePay(String productId, String desc, Float money, String appCode, String from, int goodsId,
                              String ext, PrePayCallback callback, PrePayErrorHandler errorHandler) {
        boolean paid;
        synchronized (IapPayManager.class) {
            paid = paidOnce;
            paidOnce = false;
        }
        if (paid) {
            if (callback != null) {
                callback.onOrderPaid(productId);
            }
        } else if (errorHandler != null) {
            errorHandler.onError(CODE_NOT_PAID, "not paid");
        }
    }
}
