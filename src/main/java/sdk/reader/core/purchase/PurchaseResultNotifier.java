package sdk.reader.core.purchase;

import android.content.Context;

import app.reader.ReaderManager;

/**
 * Tells the reader what a purchase page ended with: a purchase (the reader reloads the bought
 * chapters) or whether to read the bought book now.
 */
public final class PurchaseResultNotifier {

    private final Context context;

    private PurchaseResultNotifier(Context context) {
        this.context = context;
    }

    public static PurchaseResultNotifier get(Context context) {
        return new PurchaseResultNotifier(context);
    }

    /** status 1: bought; count: the chapters bought (-1 unknown). */
    public void notifyBuyResult(int status, int count) {
        if (status == 1 && context != null) {
            ReaderManager.getInstance(context).setReaderProperty("buy_success_to_refresh_reader", String.valueOf(count));
        }
    }

    /** result 0: read the bought book now; 1: later. */
    public void notifyReadResult(int result) {
        if (context != null) {
            ReaderManager.getInstance(context).setReaderProperty("read_purchased_novel", String.valueOf(result));
        }
    }
}
