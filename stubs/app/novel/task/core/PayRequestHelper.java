/*
 * Billing stand-in (the host's pay channel, outside code that can't be had): it takes no money and
 * answers every payment as unpaid. Only a test's own call (answerPaid) makes it answer paid, once.
 */
package app.novel.task.core;

import ad.fetch.ResultCallback;

public final class PayRequestHelper {
    private static boolean paidOnce;

    private PayRequestHelper() {
    }

    /** For a test: the next payment is answered as paid. */
    public static synchronized void answerPaid() {
        paidOnce = true;
    }

    /**
     * Pays price for chapterId through payChannel: unpaid goes to onUnpaid, paid to onPaid, with a
     * short JSON result.
     */
    public static void pay(String chapterId, String paySource, Float price, String payChannel,
                           ResultCallback onUnpaid, ResultCallback onPaid) {
        boolean paid;
        synchronized (PayRequestHelper.class) {
            paid = paidOnce;
            paidOnce = false;
        }
        String result = "{\"status\":\"" + (paid ? "paid" : "unpaid") + "\",\"cid\":\"" + chapterId + "\"}";
        if (paid) {
            if (onPaid != null) {
                onPaid.onResult(result);
            }
        } else if (onUnpaid != null) {
            onUnpaid.onResult(result);
        }
    }
}
